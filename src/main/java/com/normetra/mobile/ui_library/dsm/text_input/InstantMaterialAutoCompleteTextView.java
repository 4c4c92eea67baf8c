/*
 * Auto-complete field that treats any text, even empty, as enough to filter, so its dropdown can
 * open without typing. showDropDownWhenReady waits for the next layout pass, opens the list, then
 * detaches its listener so it runs once.
 */
package com.normetra.mobile.ui_library.dsm.text_input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;

public class InstantMaterialAutoCompleteTextView extends MaterialAutoCompleteTextView {
    public InstantMaterialAutoCompleteTextView(Context context) {
        super(context);
    }

    public InstantMaterialAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstantMaterialAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean enoughToFilter() {
        // Returning true lets the list show with zero characters typed.
        return true;
    }

    public void showDropDownWhenReady(){
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showDropDown();
                // Removed inside the callback so later layout passes do not reopen the list.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}

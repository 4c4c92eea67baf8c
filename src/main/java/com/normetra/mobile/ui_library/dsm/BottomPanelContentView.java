/*
 * Caps its own measured height at three quarters of the screen height, so tall content stays
 * within that limit.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.utils.ui.UiUtils;

public class BottomPanelContentView extends FrameLayout {

    public BottomPanelContentView(@NonNull Context context) {
        super(context);
    }

    public BottomPanelContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomPanelContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        double screenHeight = UiUtils.getScreenHeight();
        double maxHeight = screenHeight * 0.75;

        // The parent's height spec is replaced, not combined, and AT_MOST lets the content be
        // smaller. For example, a 2000 px screen gives a 1500 px cap whatever the parent offers.
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((int) maxHeight, MeasureSpec.AT_MOST));
    }
}

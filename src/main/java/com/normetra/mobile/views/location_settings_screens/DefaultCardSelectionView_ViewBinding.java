/*
 * Connects DefaultCardSelectionView's card section and add-card button to its layout and routes
 * button clicks to addCreditCard. unbind clears both fields and the listener, and throws if it
 * runs twice.
 */
package com.normetra.mobile.views.location_settings_screens;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class DefaultCardSelectionView_ViewBinding implements Unbinder {
    private DefaultCardSelectionView target;

    /**
     * Kept so unbind can remove the button's click listener.
     */
    private View view2131362243;

    @UiThread
    public DefaultCardSelectionView_ViewBinding(DefaultCardSelectionView target) {
        this(target, target);
    }

    @UiThread
    public DefaultCardSelectionView_ViewBinding(final DefaultCardSelectionView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up and casts in one step; the section gets no listener.
        target.manageCardsSection = Utils.findRequiredViewAsType(source, R.id.manage_cards_section, "field 'manageCardsSection'", SectionViewGroup.class);
        view = Utils.findRequiredView(source, R.id.button_add_credit_card, "field 'buttonAddCreditCard' and method 'addCreditCard'");
        target.buttonAddCreditCard = Utils.castView(view, R.id.button_add_credit_card, "field 'buttonAddCreditCard'", Button.class);
        view2131362243 = view;
        // A debounced listener ignores a click that comes too soon after another, so a double tap
        // starts one add-card flow.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addCreditCard();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DefaultCardSelectionView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.manageCardsSection = null;
        target.buttonAddCreditCard = null;

        view2131362243.setOnClickListener(null);
        view2131362243 = null;
    }
}

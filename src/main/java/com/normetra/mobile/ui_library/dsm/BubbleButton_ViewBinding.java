/*
 * Binds the button, text and badge views of a BubbleButton into its fields and nulls them on
 * unbind.
 */
package com.normetra.mobile.ui_library.dsm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public class BubbleButton_ViewBinding implements Unbinder {
    private BubbleButton target;

    public BubbleButton_ViewBinding(BubbleButton target) {
        this(target, target);
    }

    public BubbleButton_ViewBinding(BubbleButton target, View source) {
        this.target = target;

        // Each required lookup fails at once with the quoted field name if the layout lacks the id
        // or uses another view class, and buttonView must be a MaterialButton.
        target.buttonView = Utils.findRequiredViewAsType(source, R.id.button_view, "field 'buttonView'", MaterialButton.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
        target.badgeView = Utils.findRequiredViewAsType(source, R.id.badge_view, "field 'badgeView'", TextView.class);
    }

    @Override
    public void unbind() {
        BubbleButton target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so only the first unbind call gets past the check.
        this.target = null;

        target.buttonView = null;
        target.textView = null;
        target.badgeView = null;
    }
}

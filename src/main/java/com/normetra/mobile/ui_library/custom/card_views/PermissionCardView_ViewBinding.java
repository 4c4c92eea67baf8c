/*
 * Binds the title, body and button views of a permission card into its fields and releases them on
 * unbind, in the same find-then-clear order as the card binding above.
 */
package com.normetra.mobile.ui_library.custom.card_views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public class PermissionCardView_ViewBinding implements Unbinder {
    private PermissionCardView target;

    public PermissionCardView_ViewBinding(PermissionCardView target) {
        this(target, target);
    }

    public PermissionCardView_ViewBinding(PermissionCardView target, View source) {
        this.target = target;

        // A missing id or a view of another class throws at this point, and the message names the
        // field.
        target.cardTitleView = Utils.findRequiredViewAsType(source, R.id.card_title_view, "field 'cardTitleView'", TextView.class);
        target.cardBodyView = Utils.findRequiredViewAsType(source, R.id.card_body_view, "field 'cardBodyView'", TextView.class);
        target.cardButton = Utils.findRequiredViewAsType(source, R.id.card_button, "field 'cardButton'", MaterialButton.class);
    }

    @Override
    public void unbind() {
        PermissionCardView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a second unbind call throws instead of clearing again.
        this.target = null;

        target.cardTitleView = null;
        target.cardBodyView = null;
        target.cardButton = null;
    }
}

/*
 * Binds the nine child views of a HavingTroublePanelView to its fields in the ButterKnife style,
 * and clears them again. The two-argument constructor looks each view up by ID under source and
 * writes it into target. unbind nulls the same fields and drops the target, so a binding can be
 * undone only once.
 */
package com.normetra.mobile.views.device_settings_screens.add_device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public class HavingTroublePanelView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the binding as already cleared.
     */
    private HavingTroublePanelView target;

    public HavingTroublePanelView_ViewBinding(HavingTroublePanelView target) {
        // The panel is itself the view to search, so its own subtree supplies every child.
        this(target, target);
    }

    public HavingTroublePanelView_ViewBinding(HavingTroublePanelView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the ID is absent
        // or the view has another type, so a layout mismatch shows up at bind time.
        target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", MaterialButton.class);
        target.mainImageView = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'mainImageView'", ImageView.class);
        target.bulletNumberOne = Utils.findRequiredViewAsType(source, R.id.bullet_number_one, "field 'bulletNumberOne'", TextView.class);
        target.bulletOneTextView = Utils.findRequiredViewAsType(source, R.id.bullet_one_text, "field 'bulletOneTextView'", TextView.class);
        target.bulletNumberTwo = Utils.findRequiredViewAsType(source, R.id.bullet_number_two, "field 'bulletNumberTwo'", TextView.class);
        target.bulletTwoTextView = Utils.findRequiredViewAsType(source, R.id.bullet_two_text, "field 'bulletTwoTextView'", TextView.class);
        target.bulletTwoImageView = Utils.findRequiredViewAsType(source, R.id.bullet_two_image, "field 'bulletTwoImageView'", ImageView.class);
        target.bulletTwoDescription = Utils.findRequiredViewAsType(source, R.id.bullet_two_description, "field 'bulletTwoDescription'", TextView.class);
        target.needHelpTextView = Utils.findRequiredViewAsType(source, R.id.need_help_text, "field 'needHelpTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        HavingTroublePanelView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so after this the binding keeps no
        // reference to the panel.
        this.target = null;

        target.backButton = null;
        target.mainImageView = null;
        target.bulletNumberOne = null;
        target.bulletOneTextView = null;
        target.bulletNumberTwo = null;
        target.bulletTwoTextView = null;
        target.bulletTwoImageView = null;
        target.bulletTwoDescription = null;
        target.needHelpTextView = null;
    }
}

/*
 * Fills the two view fields of a ToolbarActionButton from views found by id under a source view,
 * and clears them on unbind; the one-argument constructor searches the target itself.
 */
package com.normetra.mobile.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class ToolbarActionButton_ViewBinding implements Unbinder {
    private ToolbarActionButton target;

    @UiThread
    public ToolbarActionButton_ViewBinding(ToolbarActionButton target) {
        this(target, target);
    }

    @UiThread
    public ToolbarActionButton_ViewBinding(ToolbarActionButton target, View source) {
        this.target = target;

        // A missing id or a view of another type throws, and the message names the field.
        target.actionButton = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'actionButton'", Button.class);
        target.actionImageView = Utils.findRequiredViewAsType(source, R.id.action_image, "field 'actionImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ToolbarActionButton target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionButton = null;
        target.actionImageView = null;
    }
}

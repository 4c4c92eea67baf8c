/*
 * Binds the icon, title, body and check views of a CheckpointBubbleView and clears them on unbind.
 */
package com.normetra.mobile.ui_library.dsm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class CheckpointBubbleView_ViewBinding implements Unbinder {
    private CheckpointBubbleView target;

    public CheckpointBubbleView_ViewBinding(CheckpointBubbleView target) {
        this(target, target);
    }

    /**
     * source is the tree searched for the ids, and the one-argument constructor passes the target
     * view itself.
     */
    public CheckpointBubbleView_ViewBinding(CheckpointBubbleView target, View source) {
        this.target = target;

        // iconView and checkView must be ImageViews and the two text fields TextViews, or binding
        // throws here with the field name.
        target.iconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.bodyView = Utils.findRequiredViewAsType(source, R.id.body_view, "field 'bodyView'", TextView.class);
        target.checkView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkView'", ImageView.class);
    }

    @Override
    public void unbind() {
        CheckpointBubbleView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means unbind works once, and later calls throw.
        this.target = null;

        target.iconView = null;
        target.titleView = null;
        target.bodyView = null;
        target.checkView = null;
    }
}

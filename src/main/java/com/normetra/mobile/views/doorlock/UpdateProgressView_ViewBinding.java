/*
 * Looks up the three child views by id under source and assigns them to the matching fields of
 * UpdateProgressView. ButterKnife.bind(this) in that class resolves to this binder and uses the
 * one-argument constructor, where the view itself is the source. unbind nulls the same fields and
 * may run only once.
 */
package com.normetra.mobile.views.doorlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class UpdateProgressView_ViewBinding implements Unbinder {
    private UpdateProgressView target;

    public UpdateProgressView_ViewBinding(UpdateProgressView target) {
        this(target, target);
    }

    public UpdateProgressView_ViewBinding(UpdateProgressView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
        // the quoted field name appears in that error.
        target.backgroundRing = Utils.findRequiredViewAsType(source, R.id.ring_background, "field 'backgroundRing'", ImageView.class);
        target.processingView = Utils.findRequiredViewAsType(source, R.id.processing_view, "field 'processingView'", ProgressBar.class);
        target.progressBarView = Utils.findRequiredViewAsType(source, R.id.progress_bar_view, "field 'progressBarView'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        UpdateProgressView target = this.target;
        // A second unbind throws, because the target reference was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backgroundRing = null;
        target.processingView = null;
        target.progressBarView = null;
    }
}

/*
 * Binds and unbinds the activity's screen field to the LockedOutView with id screen.
 */
package com.normetra.mobile.views.ble_unlock;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class LockedOutActivity_ViewBinding implements Unbinder {
    private LockedOutActivity target;

    @UiThread
    public LockedOutActivity_ViewBinding(LockedOutActivity target) {
        // Searches the whole window through its decor view, so the layout must already be set, as
        // it is once setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LockedOutActivity_ViewBinding(LockedOutActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a LockedOutView.
        target.screen = Utils.findRequiredViewAsType(source, R.id.screen, "field 'screen'", LockedOutView.class);
    }

    @Override
    public void unbind() {
        LockedOutActivity target = this.target;
        // Guards against a second unbind, which would find the target already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.screen = null;
    }
}

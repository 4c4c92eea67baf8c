/*
 * Binds LockUpdateActivity's view field to the lock update view in its window and clears it on
 * unbind.
 */
package com.normetra.mobile.views.doorlock;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class LockUpdateActivity_ViewBinding implements Unbinder {
    private LockUpdateActivity target;

    public LockUpdateActivity_ViewBinding(LockUpdateActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LockUpdateActivity_ViewBinding(LockUpdateActivity target, View source) {
        this.target = target;

        target.view = Utils.findRequiredViewAsType(source,
                R.id.update_state_view, "field 'view'", LockUpdateView.class);
    }

    @Override
    public void unbind() {
        LockUpdateActivity target = this.target;
        // A repeated unbind throws here, because the first call nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
    }
}

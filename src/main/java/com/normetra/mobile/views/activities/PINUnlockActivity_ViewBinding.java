/*
 * Connects PINUnlockActivity's pinUnlockView field to the view with that id, failing if it is
 * missing or of another type. unbind nulls the field and throws on a second call.
 */
package com.normetra.mobile.views.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.dashboard.PINUnlockView;

public class PINUnlockActivity_ViewBinding implements Unbinder {
    private PINUnlockActivity target;

    @UiThread
    public PINUnlockActivity_ViewBinding(PINUnlockActivity target) {
        // Without an explicit source view, the search covers the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PINUnlockActivity_ViewBinding(PINUnlockActivity target, View source) {
        this.target = target;

        target.pinUnlockView = Utils.findRequiredViewAsType(source, R.id.pinUnlockView, "field 'pinUnlockView'", PINUnlockView.class);
    }

    @Override
    public void unbind() {
        PINUnlockActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pinUnlockView = null;
    }
}

/*
 * Looks up the name, label and battery views in LiveCameraNameView's layout and assigns them to
 * its fields. unbind clears them and throws if the bindings were already cleared.
 */
package com.normetra.mobile.views.video.live_player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class LiveCameraNameView_ViewBinding implements Unbinder {
    private LiveCameraNameView target;

    public LiveCameraNameView_ViewBinding(LiveCameraNameView target) {
        this(target, target);
    }

    public LiveCameraNameView_ViewBinding(LiveCameraNameView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
        target.liveLabel = Utils.findRequiredViewAsType(source, R.id.live_label, "field 'liveLabel'", CameraPlayStateTextView.class);
        target.batteryLevel = Utils.findRequiredViewAsType(source, R.id.camera_battery_level, "field 'batteryLevel'", ImageView.class);
    }

    @Override
    public void unbind() {
        LiveCameraNameView target = this.target;
        // The target is cleared on the first call, so a repeat unbind fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.nameView = null;
        target.liveLabel = null;
        target.batteryLevel = null;

    }
}

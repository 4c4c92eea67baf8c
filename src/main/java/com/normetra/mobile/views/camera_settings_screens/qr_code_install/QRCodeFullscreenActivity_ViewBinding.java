/*
 * Connects QRCodeFullscreenActivity's activityContent field to the view with id
 * fullscreen_content, and sets it back to null on unbind. The one-argument constructor searches
 * the activity window's decor view.
 */
package com.normetra.mobile.views.camera_settings_screens.qr_code_install;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class QRCodeFullscreenActivity_ViewBinding implements Unbinder {
    private QRCodeFullscreenActivity target;

    public QRCodeFullscreenActivity_ViewBinding(QRCodeFullscreenActivity target) {
        // The window's decor view is the root of the whole window, so the id is found anywhere in
        // the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public QRCodeFullscreenActivity_ViewBinding(QRCodeFullscreenActivity target, View source) {
        this.target = target;

        // Throws if no view with this id exists under source. The quoted text names the field in
        // that error.
        target.activityContent = Utils.findRequiredView(source, R.id.fullscreen_content, "field 'activityContent'");
    }

    @Override
    public void unbind() {
        QRCodeFullscreenActivity target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityContent = null;
    }
}

/*
 * Fills a page shown while searching for cameras; its main icon's background plays a frame
 * animation. initViewForModel must run with BATTERY_OUTDOOR to capture that animation. Until then,
 * and for any other model, startAnimation and stopAnimation do nothing.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class CameraInstallCheckCamerasScreen extends PageTemplateLayout {

    /**
     * Stays null until initViewForModel captures it; the start and stop methods check for that.
     */
    private AnimationDrawable animationDrawable;

    public CameraInstallCheckCamerasScreen(Context context) {
        super(context);
    }

    public CameraInstallCheckCamerasScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstallCheckCamerasScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initViewForModel(SsCameraModel cameraModel) {
        if (cameraModel == SsCameraModel.BATTERY_OUTDOOR) {

            initLabelView(R.string.outdoor_camera_singular);

            initHeadlineView(R.string.camera_install_connecting_cameras_headline);

            initMainIcon(R.drawable.ic_search_for_cameras);

            // The cast needs the icon's background, as set by initMainIcon, to be an
            // AnimationDrawable, or it throws ClassCastException.
            animationDrawable = (AnimationDrawable) getMainIcon().getBackground();
        }
    }

    public void startAnimation() {
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    public void stopAnimation() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }
}

/*
 * Each constructor lets the parent set up the field, then restores the saved visibility. Each tap
 * on the toggle saves the new state after the parent flips it, so the choice carries over to every
 * later instance.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.util.AttributeSet;

import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.views.PasswordFieldWithToggle;

/**
 * Password field for camera Wi-Fi setup whose visibility toggle is saved as a shared preference
 * and restored on creation.
 */
public class CameraPasswordFieldToggle extends PasswordFieldWithToggle {
    public CameraPasswordFieldToggle(Context context) {
        super(context);
        setPasswordVisible(SharedPrefUtils.getCameraWiFiPasswordVisible(getContext()));
    }

    public CameraPasswordFieldToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPasswordVisible(SharedPrefUtils.getCameraWiFiPasswordVisible(getContext()));
    }

    public CameraPasswordFieldToggle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPasswordVisible(SharedPrefUtils.getCameraWiFiPasswordVisible(getContext()));
    }

    @Override
    protected void onClickToggle() {
        // The parent runs first so that passwordVisible already holds the new state when it is
        // stored.
        super.onClickToggle();
        SharedPrefUtils.storeCameraWiFiPasswordVisible(getContext(), passwordVisible);
    }
}

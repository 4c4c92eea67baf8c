/*
 * Runs an AnimationDrawable only while the observed lifecycle is resumed, starting it on resume
 * and stopping it on pause. The fragment registers one of these on its view lifecycle for each
 * card icon that is an AnimationDrawable.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_troubleshoot;

import android.graphics.drawable.AnimationDrawable;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class LifecycledAnimationDrawable implements DefaultLifecycleObserver {

    private final AnimationDrawable mAnimationDrawable;

    public LifecycledAnimationDrawable(@NonNull AnimationDrawable animationDrawable) {
        mAnimationDrawable = animationDrawable;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        mAnimationDrawable.start();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        mAnimationDrawable.stop();
    }
}

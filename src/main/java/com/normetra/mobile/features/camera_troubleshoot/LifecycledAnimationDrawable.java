package com.normetra.mobile.features.camera_troubleshoot;

import android.graphics.drawable.AnimationDrawable;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Starts the animation drawable when the associated lifecycle.onResume() is called, and stops it when lifecycle.onPause() is called.
 */
public class LifecycledAnimationDrawable implements DefaultLifecycleObserver {

    private final AnimationDrawable mAnimationDrawable;

    /**
     * The drawable is only started and stopped here; the caller must register this observer on a
     * lifecycle for anything to happen.
     */
    public LifecycledAnimationDrawable(AnimationDrawable drawable) {
        mAnimationDrawable = drawable;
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

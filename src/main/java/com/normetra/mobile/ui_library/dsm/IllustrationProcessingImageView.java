/*
 * Shows a fixed ring drawable and spins it with one shared RotateAnimation. setProcessingComplete
 * ties the two states together: activated with no spin when complete, and deactivated and spinning
 * otherwise.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

import com.normetra.mobile.R;

/**
 * A view that does a spinning processing animation. When processing is complete, it is activated and the animation stops.
 */
public class IllustrationProcessingImageView extends AppCompatImageView {

    /**
     * Passed to setDuration, which takes milliseconds, so one full turn takes 2000 ms.
     */
    private static final int ANIMATION_DURATION_IN_S = 2000;

    /**
     * Turns from 0 to 360 degrees about the view's centre, since both pivots are half the view's
     * own size.
     */
    private final RotateAnimation mRotateAnimation = new RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
    );


    public IllustrationProcessingImageView(Context context) {
        super(context);
        init();
    }

    public IllustrationProcessingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setActivated(false);

        setImageResource(R.drawable.illustration_processing_ring);

        mRotateAnimation.setDuration(ANIMATION_DURATION_IN_S);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        // Linear timing and infinite repeats give a constant, unending spin until clearAnimation
        // is called.
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    public void enableAnimation(boolean isProcessing) {
        if (isProcessing) {
            startAnimation(mRotateAnimation);
        } else {
            clearAnimation();
        }
    }

    /**
     * For example, setProcessingComplete(true) activates the view and calls
     * enableAnimation(false), which clears the spin.
     */
    public void setProcessingComplete(boolean complete) {
        setActivated(complete);
        enableAnimation(!complete);
    }
}

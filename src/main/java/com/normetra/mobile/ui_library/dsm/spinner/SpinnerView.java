/*
 * Combines a ring of dots with an optional centred icon and spins the dots with an endless linear
 * rotation. The constructor builds the dots and the rotation first. It then feeds the styled
 * attributes through the same public setters that callers use later, and adds the icon on top.
 * Nothing spins until start() or setProcessingCompleted(false) is called.
 * setProcessingCompleted(true) swaps the dots for a solid ring and stops the rotation.
 */
package com.normetra.mobile.ui_library.dsm.spinner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.normetra.mobile.R;

public class SpinnerView extends RelativeLayout {

    /**
     * Milliseconds for one full turn, since the rotation goes from 0 to 360 degrees at constant
     * speed.
     */
    private static final int DEFAULT_ANIMATION_DURATION = 1000;
    private static final int DEFAULT_DOT_COUNT = 10;
    /**
     * Used as a raw pixel size, because getDimensionPixelSize returns its default value
     * unconverted when the attribute is unset.
     */
    private static final int DEFAULT_DOT_RADIUS = 20;
    private final SpinnerDots mDots;
    private final ImageView mImageView;
    private final Animation mAnimation;

    public SpinnerView(Context context) {
        this(context, null);
    }

    public SpinnerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SpinnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // setup dots to spin
        mDots = new SpinnerDots(context);
        // Added before the icon, so the icon added later is drawn on top of the dots.
        addView(mDots);

        // animation for the spinner
        mAnimation = new RotateAnimation(
                0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatCount(Animation.INFINITE);

        // parse attributes
        @SuppressLint("Recycle") TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SpinnerView, defStyleAttr, defStyleRes);

        try {
            // DOTS
            // dot color
            setDotColor(typedArray.getColor(R.styleable.SpinnerView_spinnerDotColor, context.getColor(R.color.ss_selected)));

            // dot radius
            setDotRadius(typedArray.getDimensionPixelSize(R.styleable.SpinnerView_spinnerDotRadius, DEFAULT_DOT_RADIUS));

            // number of dots
            setNumberOfDots(typedArray.getInt(R.styleable.SpinnerView_spinnerNumberOfDots, DEFAULT_DOT_COUNT));

            // animation duration
            setAnimationDuration(typedArray.getInt(R.styleable.SpinnerView_spinnerAnimationDuration, DEFAULT_ANIMATION_DURATION));

            // ICON
            // instantiate the imageview
            mImageView = new ImageView(context);

            // look for dimensions
            int iconDimension = typedArray.getDimensionPixelSize(R.styleable.SpinnerView_spinnerIconDimension, 0);
            LayoutParams layoutParams;

            // apply icon size if you got one
            if (iconDimension != 0) {
                // A nonzero dimension makes the icon a square of that many pixels. A value of 0,
                // the default when the attribute is unset, makes the icon wrap its content
                // instead.
                layoutParams = new LayoutParams(iconDimension, iconDimension);
            } else {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }

            // center icon
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mImageView, layoutParams);

            // set icon image
            int iconResId = typedArray.getResourceId(R.styleable.SpinnerView_spinnerIcon, 0);
            if (iconResId != 0) {
                setIcon(iconResId);
            }

            // icon tint, applied only when the attribute is given
            int iconTint = typedArray.getColor(R.styleable.SpinnerView_spinnerIconTint, -1);
            // hasValue is checked because -1 is also opaque white. The fallback value alone could
            // not tell an unset tint from an explicit white one.
            if (typedArray.hasValue(R.styleable.SpinnerView_spinnerIconTint)) {
                setIconTint(iconTint);
            }

        } finally {
            typedArray.recycle();
        }
    }

    public void setDotColor(int dotColor) {
        mDots.setColor(dotColor);
    }

    public void setDotRadius(int dotRadius) {
        mDots.setRadius(dotRadius);
    }

    public void setNumberOfDots(int numberOfDots) {
        mDots.setNumberOfDots(numberOfDots);
    }

    public void setAnimationDuration(long duration) {
        mAnimation.setDuration(duration);
    }

    public void setIcon(int resid) {
        mImageView.setImageResource(resid);
    }

    public void setIconTint(int color) {
        mImageView.setColorFilter(color);
    }

    public void setIconSize(int dimension) {
        // The existing params are edited in place so the centring rule is kept. setLayoutParams
        // then requests a new layout.
        LayoutParams layoutParams = (LayoutParams) mImageView.getLayoutParams();
        layoutParams.width = dimension;
        layoutParams.height = dimension;
        mImageView.setLayoutParams(layoutParams);
    }

    public void start() {
        // Each call restarts the rotation from 0 degrees.
        mDots.startAnimation(mAnimation);
    }

    public void stop() {
        // Clearing the animation leaves the dots at their drawn, unrotated angles.
        mDots.clearAnimation();
    }

    public void setProcessingCompleted(boolean processingCompleted) {
        // With true, the view shows a still solid ring. With false, it returns to the faded dots
        // and restarts the spin.
        mDots.setProcessingComplete(processingCompleted);
        if (processingCompleted) {
            stop();
        } else {
            start();
        }
    }
}

package com.normetra.mobile.ui_library.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/**
 * Loops forever while running: the "on" image fades to 1, holds for the on duration, fades to the
 * off alpha, holds for the off duration, and repeats. The "off" image stays fully visible
 * underneath.
 */
public class OnOffAnimatorImage extends FrameLayout {

    private final ImageView mOffImageView;
    private final ImageView mOnImageView;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ViewPropertyAnimator mAnimator;

    private boolean mRunning;

    private long mFadeOnDuration;
    private long mOnDuration;

    private long mFadeOffDuration;
    private long mOffDuration;
    private Float mFadeOffUntilAlpha;

    public OnOffAnimatorImage(final Context context) {
        this(context, null);
    }

    public OnOffAnimatorImage(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnOffAnimatorImage(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public OnOffAnimatorImage(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        mOffImageView = new ImageView(context);
        // Added first so it sits below the "on" image, which is only shown through its alpha.
        addView(mOffImageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mOnImageView = new ImageView(context);
        addView(mOnImageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public OnOffAnimatorImage setOffDrawable(final Drawable drawable) {
        mOffImageView.setImageDrawable(drawable);
        return this;
    }

    public OnOffAnimatorImage setOffDrawable(@DrawableRes final int drawableRes) {
        mOffImageView.setImageResource(drawableRes);
        return this;
    }

    public OnOffAnimatorImage setOnDrawable(final Drawable drawable) {
        mOnImageView.setImageDrawable(drawable);
        return this;
    }

    public OnOffAnimatorImage setOnDrawable(@DrawableRes final int drawableRes) {
        mOnImageView.setImageResource(drawableRes);
        return this;
    }

    public OnOffAnimatorImage setFadeOnDuration(final long fadeOnDuration) {
        mFadeOnDuration = fadeOnDuration;
        return this;
    }

    public OnOffAnimatorImage setOnDuration(final long onDuration) {
        mOnDuration = onDuration;
        return this;
    }

    public OnOffAnimatorImage setFadeOffDuration(final long fadeOffDuration) {
        mFadeOffDuration = fadeOffDuration;
        return this;
    }

    /**
     * This is the duration that the "off" image will be displayed for. The duration is only applied after the "on" image fades out.
     *
     * @param offDuration off duration time in ms
     * @return this
     */
    public OnOffAnimatorImage setOffDuration(long offDuration) {
        mOffDuration = offDuration;
        return this;
    }

    /**
     * Applies an alpha to the "on" image once it has faded off. Without this, the off image would simply be revealed. However, if the "on" image is visualizing a shadow that follows the
     * "off" image, this value can be used to fade the shadow's out to a partial alpha. The alpha needs to be 0..1
     *
     * @param fadeOffUntilAlpha off motion until alpha
     * @return this
     */
    public OnOffAnimatorImage setFadeOffUntilAlpha(Float fadeOffUntilAlpha) {
        mFadeOffUntilAlpha = fadeOffUntilAlpha;
        return this;
    }

    /**
     * Begins the constant animation loop.
     */
    public void start() {
        // No-op if already running
        if (mRunning) {
            return;
        }

        mRunning = true;
        // The loop begins with the fade-off, so a view whose "on" image starts opaque first dims
        // before pulsing.
        fadeOff();
    }

    /**
     * Stops the animation loop.
     */
    public void stop() {
        // Cancelling also skips the end action, so no further step is posted from a running fade.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }

        // Clean up any pending messages in the queue
        mHandler.removeCallbacksAndMessages(null);

        // Leaves the view showing only the "off" image, whatever the fade-off alpha was.
        mOnImageView.setAlpha(0f);

        // Cleared last so a start() after stop() begins a fresh loop.
        mRunning = false;
    }

    private void fadeOn() {
        // A zero or negative duration jumps straight to full alpha instead of animating.
        if (mFadeOnDuration > 0) {
            mAnimator = mOnImageView.animate().alpha(1f).setInterpolator(new LinearInterpolator()).setDuration(mFadeOnDuration).withEndAction(() -> {
                mAnimator = null;
                // Each end action schedules the next half of the loop; stop() clears these posts
                // from the handler.
                mHandler.postDelayed(OnOffAnimatorImage.this::fadeOff, mOnDuration);
            });

            mAnimator.start();
        } else {
            mOnImageView.setAlpha(1f);
            mHandler.postDelayed(OnOffAnimatorImage.this::fadeOff, mOnDuration);
        }
    }

    private void fadeOff() {
        if (mFadeOffDuration > 0) {
            // A null alpha falls back to 0. For example 0.3 leaves the "on" image at 30% during
            // the off phase.
            mAnimator = mOnImageView.animate().alpha(mFadeOffUntilAlpha != null ? mFadeOffUntilAlpha : 0).setInterpolator(new LinearInterpolator()).setDuration(mFadeOffDuration).withEndAction(() -> {
                mAnimator = null;
                mHandler.postDelayed(OnOffAnimatorImage.this::fadeOn, mOffDuration);
            });

            mAnimator.start();
        } else {
            mOnImageView.setAlpha(0f);
            mHandler.postDelayed(OnOffAnimatorImage.this::fadeOn, mOffDuration);
        }
    }
}

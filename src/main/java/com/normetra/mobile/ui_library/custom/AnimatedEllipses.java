/*
 * TextView that repeatedly grows an ellipsis from empty to three dots, using itself as a Runnable
 * posted on a Handler. start resets the index and delay, then schedules run. run shows the first
 * mIndex dots, reschedules itself and lengthens the delay until the index passes three, then
 * restarts. Visibility changes and window attach and detach start or cancel the cycle.
 */
package com.normetra.mobile.ui_library.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shows animated ellipses ("...")
 */
public class AnimatedEllipses extends AppCompatTextView implements Runnable {
    @SuppressWarnings("unused")
    private static final String TAG = "AnimatedEllipses";

    private static final CharSequence ELLIPSES = "...";
    private static final long INIT_DELAY = 500;

    private final Handler mHandler = new Handler();
    private int mIndex;
    private long mDelay = INIT_DELAY;

    public AnimatedEllipses(Context context) {
        super(context);
        if (isInEditMode()) {
            setText(ELLIPSES);
        }
    }

    public AnimatedEllipses(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            setText(ELLIPSES);
        } else {
            // Starts at once only if the XML visibility attribute is absent or visible.
            int visibility = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "visibility", View.VISIBLE);
            if (visibility == View.VISIBLE) {
                start();
            }
        }
    }

    private void start() {
        if (isInEditMode()) {
            setText(ELLIPSES);
        } else {
            mIndex = 0;
            mDelay = INIT_DELAY;
            setText("");
            // Removing pending callbacks first stops repeated start calls from running several
            // cycles at once.
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, mDelay);
        }
    }

    @Override
    public void run() {
        if (mIndex <= ELLIPSES.length()) {
            setText(ELLIPSES.subSequence(0, mIndex));
            mHandler.postDelayed(this, mDelay);
        } else {
            start();
        }
        // Each step waits 17% longer than the previous one
        mDelay += mDelay * 0.17f;
        mIndex++;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == View.VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setText("");
        mHandler.removeCallbacks(this);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            start();
        } else {
            mHandler.removeCallbacks(this);
        }
    }
}

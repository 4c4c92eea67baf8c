/*
 * Shows a locking or unlocking icon that rotates, fading it in and out. init loads the locking and
 * unlocking rotation animations and sets alpha to 0 at once, so the view starts hidden.
 * showWithState picks the background icon and rotation for the given state, then fades in over 500
 * ms. hide stops the rotation and fades out over 500 ms, leaving the last icon in place for the
 * next show.
 */
package com.normetra.mobile.views.doorlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.normetra.mobile.R;
import com.normetra.mobile.utils.ui.UiUtils;

public class LockSpinnerView extends AppCompatImageView {

    private Animation clockwiseAnim, anticlockwiseAnim;

    public LockSpinnerView(Context context) {
        super(context);
        init();
    }

    public LockSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LockSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clockwiseAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotation_animation_locking);
        anticlockwiseAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotation_animation_unlocking);
        // A zero duration hides the view right away instead of fading it.
        animate().alpha(0).setDuration(0).start();
    }

    public void showWithState(State state) {
        switch (state) {
            case LOCKING:
                setBackground(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_lock_locking));
                startAnimation(clockwiseAnim);
                break;
            case UNLOCKING:
                setBackground(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_lock_unlocking));
                startAnimation(anticlockwiseAnim);
                break;
            // Any other state changes neither the icon nor the rotation, but the view still fades
            // in.
            default:
                break;
        }
        animate().alpha(1).setDuration(500).start();
    }

    public void hide() {
        // Clearing the rotation first stops it, so the icon is still during the fade.
        clearAnimation();
        animate().alpha(0).setDuration(500).start();
    }

    public enum State {
        LOCKING, UNLOCKING
    }
}

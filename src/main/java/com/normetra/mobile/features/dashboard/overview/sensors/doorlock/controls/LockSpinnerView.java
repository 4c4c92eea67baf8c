/*
 * Image view that shows a rotating lock icon while a lock is locking or unlocking. It starts fully
 * transparent. showWithState picks the matching drawable and rotation, then fades in over 500 ms,
 * and hide stops the rotation and fades out over 500 ms.
 */
package com.normetra.mobile.features.dashboard.overview.sensors.doorlock.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.normetra.mobile.R;
import com.normetra.mobile.utils.ui.UiUtils;

public class LockSpinnerView extends AppCompatImageView {

    public enum State {
        LOCKING,
        UNLOCKING
    }

    /**
     * Both rotations are loaded once in init and reused on every show.
     */
    private Animation clockwiseAnim;
    private Animation anticlockwiseAnim;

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
        clockwiseAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.rotation_animation_locking);

        anticlockwiseAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.rotation_animation_unlocking);

        // A zero-duration fade to alpha 0 hides the view at once while it keeps its layout space,
        // so nothing shows until showWithState.
        this.animate()
                .alpha(0f)
                .setDuration(0)
                .start();
    }

    public void showWithState(State state) {
        switch (state) {
            case LOCKING:
                this.setBackground(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_lock_locking));
                this.startAnimation(clockwiseAnim);
                break;
            case UNLOCKING:
                this.setBackground(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_lock_unlocking));
                this.startAnimation(anticlockwiseAnim);
                break;
        }
        // The fade starts from the current alpha, so calling show during a hide reverses the fade
        // smoothly.
        this.animate()
                .alpha(1f)
                .setDuration(500)
                .start();
    }

    public void hide() {
        // Clearing the animation stops the rotation at once, while the background drawable stays
        // and fades out with the view.
        this.clearAnimation();
        this.animate()
                .alpha(0f)
                .setDuration(500)
                .start();
    }
}

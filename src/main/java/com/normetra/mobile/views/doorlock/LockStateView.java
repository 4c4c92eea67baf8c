/*
 * Shows a door lock's state as an icon, a status label, a spinner while locking or unlocking, and
 * a progress bar while refreshing. Callers switch the display by calling one of the set methods.
 * Each set method shows or hides the child views, picks the icon and, for settled states, starts
 * one of four preloaded animations. Those animations' listeners update the label when they start
 * or end, so for settled states the text changes with the animation rather than at the moment of
 * the call.
 */
package com.normetra.mobile.views.doorlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.utils.ui.UiUtils;

public class LockStateView extends FrameLayout {

    /**
     * Each animation is loaded once in init and reused on every matching state change, so its
     * listener runs each time that state is shown.
     */
    private Animation lockAnimation;
    private Animation unlockAnimation;
    private Animation jammedLockingAnimation;
    private Animation jammedUnlockingAnimation;

    /**
     * The four child views below are filled by ButterKnife.bind in init; they stay null in the
     * layout editor, where binding is skipped.
     */
    @ BindView(R.id.lock_spinner_view)
    protected LockSpinnerView spinnerView;
    @ BindView(R.id.lock_state_button)
    protected ImageView lockStateButton;
    @ BindView(R.id.lock_state_text)
    protected TextView lockStateText;
    @ BindView(R.id.lock_refreshing_view)
    protected ProgressBar lockRefreshingView;

    public LockStateView(Context context) {
        super(context);
        init(context);
    }

    public LockStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LockStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors; the layout is inflated into this view before binding,
     * because binding looks the children up by id inside it.
     */
    private void init(Context context) {
        inflate(context, R.layout.lock_state_view, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }

        lockAnimation = AnimationUtils.loadAnimation(context, R.anim.rotation_animation_lock);
        // The colour is set at start but the text only at end, so the label keeps its previous
        // text, for example the locking text, until the rotation finishes.
        lockAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                lockStateText.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_blue_base));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lockStateText.setText(R.string.doorlock_locked_text);
                lockStateText.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_blue_base));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        unlockAnimation = AnimationUtils.loadAnimation(context, R.anim.rotation_animation_unlock);
        unlockAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                lockStateText.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_dark_gray));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lockStateText.setText(R.string.doorlock_unlocked_text);
                lockStateText.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_dark_gray));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        jammedLockingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotation_animation_jammed_locking);
        // Both jammed animations set the text and red colour at start and do nothing at end, so
        // the jammed label appears as soon as the animation begins.
        jammedLockingAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                lockStateText.setText(R.string.doorlock_jammed_text);
                lockStateText.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_red_base));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        jammedUnlockingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotation_animation_jammed_unlocking);
        jammedUnlockingAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                lockStateText.setText(R.string.doorlock_jammed_text);
                lockStateText.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_red_base));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Skipped in edit mode because the views are not bound there, and setUnknown would
        // dereference null fields.
        if (!isInEditMode()) {
            setUnknown();
        }
    }

    /**
     * Leaves only the progress bar and label on screen; the icon's background is kept, so the next
     * settled state has to set its own icon.
     */
    public void setRefreshing() {
        lockRefreshingView.setVisibility(VISIBLE);
        lockStateButton.clearAnimation();
        spinnerView.hide();
        lockStateButton.setVisibility(INVISIBLE);
        lockStateText.setText(R.string.door_lock_refreshing_text);
        lockStateText.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_medium_gray));
    }

    /**
     * Used by init as the starting state; it resets everything a prior state may have set,
     * including stopping the icon animation and hiding the spinner.
     */
    public void setUnknown() {
        lockRefreshingView.setVisibility(INVISIBLE);
        lockStateButton.clearAnimation();
        lockStateButton.setVisibility(VISIBLE);
        lockStateButton.setBackground(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_lock_unknown));
        spinnerView.hide();
        lockStateText.setText(R.string.unknown_value);
        lockStateText.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_medium_gray));
    }

    /**
     * Only the progress bar, spinner and label change here; the icon keeps its visibility,
     * background and any animation from the previous state.
     */
    public void setLocking() {
        lockRefreshingView.setVisibility(INVISIBLE);
        spinnerView.showWithState(LockSpinnerView.State.LOCKING);
        lockStateText.setText(R.string.doorlock_locking_text);
        lockStateText.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_dark_gray));

    }

    public void setUnlocking() {
        lockRefreshingView.setVisibility(INVISIBLE);
        spinnerView.showWithState(LockSpinnerView.State.UNLOCKING);
        lockStateText.setText(R.string.doorlock_unlocking_text);
        lockStateText.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_blue_base));
    }

    /**
     * The label text is not set here; the unlock animation's listener sets it to the unlocked text
     * when the animation ends.
     */
    public void setUnlocked() {
        lockRefreshingView.setVisibility(INVISIBLE);
        spinnerView.hide();
        lockStateButton.setVisibility(VISIBLE);
        lockStateButton.setBackground(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_lock_unlocked));
        lockStateButton.startAnimation(unlockAnimation);
    }

    /**
     * Same as setUnlocked but with the locked icon; the locked text and blue colour come from the
     * lock animation's callbacks.
     */
    public void setLocked() {
        lockRefreshingView.setVisibility(INVISIBLE);
        spinnerView.hide();
        lockStateButton.setVisibility(VISIBLE);
        lockStateButton.setBackground(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_lock_locked));
        lockStateButton.startAnimation(lockAnimation);
    }

    public void setJammedUnlocking() {
        lockRefreshingView.setVisibility(INVISIBLE);
        spinnerView.hide();
        lockStateButton.setVisibility(VISIBLE);
        lockStateButton.setBackground(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_lock_jammed));
        lockStateButton.startAnimation(jammedUnlockingAnimation);
        // Sets the jammed text directly as well as through the animation's start callback.
        lockStateText.setText(R.string.doorlock_jammed_text);
    }

    /**
     * Unlike setJammedUnlocking, the label here is set only by the jammed-locking animation's
     * start callback.
     */
    public void setJammedLocking() {
        lockRefreshingView.setVisibility(INVISIBLE);
        spinnerView.hide();
        lockStateButton.setVisibility(VISIBLE);
        lockStateButton.setBackground(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_lock_jammed));
        lockStateButton.startAnimation(jammedLockingAnimation);
    }

}

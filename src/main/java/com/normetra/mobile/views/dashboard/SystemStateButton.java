/*
 * Draws one alarm-mode button as a gray ring or a filled disc. A rotating ring overlay marks a
 * pending change, and a second progress ring runs a timed countdown. The owner sets the mode once
 * with initWithState, then drives the button with setActive, setEnabled, setProcessing and
 * startCountdown. setActive, setProcessing and startCountdown each call stopCountdown first, so
 * any of them cancels a running countdown. Clicks reach the Actions listener only while not
 * processing. When a countdown runs out, the button switches to processing and calls
 * Actions.onFinishCountdown.
 */
package com.normetra.mobile.views.dashboard;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.AlarmState;

public class SystemStateButton extends FrameLayout {
    /**
     * These are resolved once per instance during field initialisation. That runs after the
     * FrameLayout constructor has set the context and before init() is called.
     */
    private final int SS_WHITE = ContextCompat.getColor(getContext(), R.color.ss_white);
    private final int SS_DARK_GRAY = ContextCompat.getColor(getContext(), R.color.ss_dark_gray);
    private final int SS_MEDIUM_GRAY = ContextCompat.getColor(getContext(), R.color.ss_medium_gray);
    private final int SS_BLUE = ContextCompat.getColor(getContext(), R.color.ss_blue_base);
    private final int SS_RED = ContextCompat.getColor(getContext(), R.color.ss_red_base);

    @BindView(R.id.state_button) protected Button stateButton;
    @BindView(R.id.processing_view) protected ProgressBar processingView;
    @BindView(R.id.countdown_view) protected ProgressBar countdownView;

    private Animation rotation;
    private CountDownTimer countDownTimer;

    private AlarmState alarmState;
    private Actions actions;

    /**
     * isProcessing blocks clicks and stops setProcessing(true) from restarting a running rotation.
     * isEnabled, isActive and countdownTicking together decide whether the button is dimmed to 0.3
     * alpha.
     */
    boolean isProcessing = false;
    boolean isEnabled = true;
    boolean isActive = false;
    private boolean countdownTicking;

    public SystemStateButton(Context context) {
        super(context);
        init();
    }

    public SystemStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SystemStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The generated binding calls this through a debouncing click listener. It does nothing when
     * no Actions is set or a change is in progress.
     */
    @OnClick(R.id.state_button)
    protected void onClickButton() {
        if (actions != null && !isProcessing) {
            actions.onClick();
        }
    }

    private void init() {
        // In the layout editor the binding and animation setup are skipped, so the preview shows
        // only the inflated layout.
        inflate(getContext(), R.layout.system_state_button, this);

        if (!isInEditMode()) {
            ButterKnife.bind(this);

            // INVISIBLE keeps the processing ring's space in the layout, while GONE removes the
            // countdown ring entirely.
            processingView.setVisibility(INVISIBLE);
            countdownView.setVisibility(GONE);

            rotation = AnimationUtils.loadAnimation(getContext(), R.anim.processing_ring_rotation);
            // Each time the rotation starts, the filled background is removed and the ring is
            // colored to match the mode. The branch order matters: ALARM stays red even when
            // disabled, and a disabled button is medium gray ahead of OFF, HOME or AWAY. Any other
            // mode leaves the previous text color and drawable in place.
            rotation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    processingView.setVisibility(VISIBLE);
                    countdownView.setVisibility(GONE);

                    stateButton.setBackground(null);
                    stateButton.setAlpha(1.0f);
                    if (alarmState == AlarmState.ALARM) {
                        stateButton.setTextColor(SS_RED);
                        processingView.setProgressDrawable(ContextCompat.getDrawable(getContext(),
                                R.drawable.ring_processing_red_bar));
                    } else if (!isEnabled) {
                        stateButton.setTextColor(SS_MEDIUM_GRAY);
                        processingView.setProgressDrawable(ContextCompat.getDrawable(getContext(),
                                R.drawable.ring_processing_medium_gray_bar));
                    } else if (alarmState == AlarmState.OFF) {
                        stateButton.setTextColor(SS_DARK_GRAY);
                        processingView.setProgressDrawable(ContextCompat.getDrawable(getContext(),
                                R.drawable.ring_processing_dark_gray_bar));
                    } else if (alarmState == AlarmState.HOME || alarmState == AlarmState.AWAY) {
                        stateButton.setTextColor(SS_BLUE);
                        processingView.setProgressDrawable(ContextCompat.getDrawable(getContext(),
                                R.drawable.ring_processing_blue_bar));
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only the dimming is restored here. The background stays null until setActive
                    // draws it again.
                    stateButton.setAlpha(isEnabled || isActive || countdownTicking ? 1.0f : 0.3f);
                    processingView.setVisibility(INVISIBLE);
                }
            });
        }
    }

    /**
     * stopCountdown also calls this to put back the mode label after the countdown has replaced it
     * with seconds.
     */
    public void initWithState(AlarmState alarmState) {
        this.alarmState = alarmState;
        stateButton.setText(alarmState.toSimplifiedString());
        countdownView.setVisibility(GONE);
    }

    /**
     * Clears any countdown and processing, then picks a filled disc when active or the gray ring
     * when not. For example, an enabled OFF button that is active gets white text on
     * round_button_dark_gray; inactive, it gets medium gray text on ring_button_gray.
     */
    public void setActive(boolean isActive) {
        this.isActive = isActive;
        stopCountdown();
        setProcessing(false);

        stateButton.setTextColor(isActive ? SS_WHITE : SS_MEDIUM_GRAY);
        if (alarmState == AlarmState.ALARM) {
            stateButton.setBackground(ContextCompat.getDrawable(getContext(),
                    isActive ? R.drawable.round_button_red : R.drawable.ring_button_gray));
        } else if (!isEnabled) {
            stateButton.setBackground(ContextCompat.getDrawable(getContext(),
                    isActive ? R.drawable.round_button_medium_gray : R.drawable.ring_button_gray));
        } else if (alarmState == AlarmState.OFF) {
            stateButton.setBackground(ContextCompat.getDrawable(getContext(),
                    isActive ? R.drawable.round_button_dark_gray : R.drawable.ring_button_gray));
        } else if (alarmState == AlarmState.HOME || alarmState == AlarmState.AWAY) {
            stateButton.setBackground(ContextCompat.getDrawable(getContext(),
                    isActive ? R.drawable.round_button_blue : R.drawable.ring_button_gray));
        }
        // Reapplied so the alpha reflects the new isActive value.
        setEnabled(isEnabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
        stateButton.setEnabled(isEnabled);
        // An active or counting-down button stays fully opaque even when disabled. Example:
        // disabled, inactive, no countdown gives 0.3.
        stateButton.setAlpha(isEnabled || isActive || countdownTicking ? 1.0f : 0.3f);
    }

    /**
     * The rotation starts only on a change from not processing to processing. isProcessing is
     * assigned after the check so that the check still sees the old value.
     */
    public void setProcessing(boolean processing) {
        stopCountdown();
        if (processing) {
            if (!isProcessing) {
                processingView.startAnimation(rotation);
            }
        } else {
            processingView.clearAnimation();
        }
        isProcessing = processing;
    }

    /**
     * elapsedSeconds is used as the seconds left: it becomes the label and the timer length.
     * Example: elapsed 10, max 30 gives a ring max of 30000, a start progress of 20000, a 10000 ms
     * timer and the label "10".
     */
    public void startCountdown(int elapsedSeconds, int maxSeconds) {
        stopCountdown();
        // Set before setEnabled so a disabled button still shows at full alpha during the
        // countdown.
        countdownTicking = true;
        setEnabled(isEnabled);
        countdownView.setVisibility(VISIBLE);

        // There is no OFF branch. For a state matched by none of the branches, the text color and
        // ring drawable keep their previous values.
        stateButton.setBackground(null);
        if (alarmState == AlarmState.ALARM) {
            stateButton.setTextColor(SS_RED);
            countdownView.setProgressDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ring_processing_red_bar));
        } else if (!isEnabled) {
            stateButton.setTextColor(SS_MEDIUM_GRAY);
            countdownView.setProgressDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ring_processing_medium_gray_bar));
        } else if (alarmState == AlarmState.HOME || alarmState == AlarmState.AWAY) {
            stateButton.setTextColor(SS_BLUE);
            countdownView.setProgressDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ring_processing_blue_bar));
        }

        stateButton.setText(String.valueOf(elapsedSeconds));
        countdownView.setMax(maxSeconds * 1000);
        countdownView.setProgress((maxSeconds - elapsedSeconds) * 1000);

        // Ticks roughly once per second. With max 30 and millisUntilFinished 9000, the label shows
        // "9", seconds is 21, and the ring animates linearly from 21000 to 22000 over one second.
        // Integer division truncates, so 9500 also shows "9".
        countDownTimer = new CountDownTimer(elapsedSeconds * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                stateButton.setText(String.valueOf(millisUntilFinished / 1000));
                int seconds = (int) (maxSeconds - (millisUntilFinished / 1000));
                ObjectAnimator animation = ObjectAnimator.ofInt(countdownView, "progress", seconds * 1000, (seconds + 1) * 1000);
                animation.setDuration(1000);
                animation.setInterpolator(new LinearInterpolator());
                animation.start();
            }

            // setProcessing calls stopCountdown, which restores the mode label and hides the
            // countdown ring before the listener is told.
            public void onFinish() {
                setProcessing(true);

                if (actions != null) {
                    actions.onFinishCountdown();
                }
            }
        }.start();
    }

    /**
     * The label is restored only if a countdown was running, so callers can invoke this freely on
     * an idle button.
     */
    public void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (countdownTicking) {
            initWithState(alarmState);
        }
        countdownTicking = false;
    }

    public void setActions(Actions actions) {
        this.actions = actions;
    }

    /**
     * Implemented by the owner to receive button clicks and countdown completion.
     */
    public interface Actions {
        void onClick();
        void onFinishCountdown();
    }
}

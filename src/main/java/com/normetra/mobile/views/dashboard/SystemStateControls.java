/*
 * Groups three SystemStateButtons for OFF, HOME and AWAY; each setter picks one button and resets
 * the other two. A click cancels any pending delayed update, shows that button as processing, then
 * reports its state to StateControlActions. A finished HOME or AWAY countdown is passed on too.
 * Animated setState shows processing first, then selects the target button one second later
 * through a Handler; any newer call or click drops that pending step. The enabled flag is kept
 * here and reapplied to the buttons after state changes.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.AlarmState;

public class SystemStateControls extends ConstraintLayout {
    @BindView(R.id.off_control) protected SystemStateButton offControl;
    @BindView(R.id.home_control) protected SystemStateButton homeControl;
    @BindView(R.id.away_control) protected SystemStateButton awayControl;

    private AlarmState alarmState;
    private StateControlActions actions;

    /**
     * Created with the constructing thread's Looper, which for a view is the main thread, so the
     * delayed setState runs there.
     */
    private Handler handler = new Handler();
    /**
     * Kept so setState and startCountdown can reapply it to each button after changing its state.
     */
    private boolean enabled = true;

    public SystemStateControls(Context context) {
        super(context);
        init();
    }

    public SystemStateControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SystemStateControls(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.system_state_controls, this);

        if (!isInEditMode()) {
            ButterKnife.bind(this);

            // This must run after bind because the buttons are bound fields. Each button's label
            // and colors follow the state given here.
            offControl.initWithState(AlarmState.OFF);
            homeControl.initWithState(AlarmState.HOME);
            awayControl.initWithState(AlarmState.AWAY);

            offControl.setActions(new SystemStateButton.Actions() {
                @Override
                public void onClick() {
                    if (actions != null) {
                        // Dropping the pending delayed setState keeps it from overwriting the
                        // processing display this click starts. Showing processing before
                        // notifying means the button already spins when the listener runs.
                        handler.removeCallbacksAndMessages(null);
                        setProcessing(AlarmState.OFF);
                        actions.onClickAlarmState(AlarmState.OFF);
                    }
                }

                // startCountdown only counts down HOME or AWAY, so OFF's finish callback has
                // nothing to forward.
                @Override
                public void onFinishCountdown() {
                }
            });
            homeControl.setActions(new SystemStateButton.Actions() {
                @Override
                public void onClick() {
                    if (actions != null) {
                        handler.removeCallbacksAndMessages(null);
                        setProcessing(AlarmState.HOME);
                        actions.onClickAlarmState(AlarmState.HOME);
                    }
                }

                @Override
                public void onFinishCountdown() {
                    if (actions != null) {
                        actions.onFinishCountdown();
                    }
                }
            });
            awayControl.setActions(new SystemStateButton.Actions() {
                @Override
                public void onClick() {
                    if (actions != null) {
                        handler.removeCallbacksAndMessages(null);
                        setProcessing(AlarmState.AWAY);
                        actions.onClickAlarmState(AlarmState.AWAY);
                    }
                }

                @Override
                public void onFinishCountdown() {
                    if (actions != null) {
                        actions.onFinishCountdown();
                    }
                }
            });
        }
    }

    public void setActions(StateControlActions actions) {
        this.actions = actions;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        offControl.setEnabled(enabled);
        homeControl.setEnabled(enabled);
        awayControl.setEnabled(enabled);
    }

    /**
     * States other than OFF, HOME and AWAY leave all three buttons inactive.
     */
    private void setState(AlarmState alarmState) {
        this.alarmState = alarmState;
        boolean offSelected = false;
        boolean homeSelected = false;
        boolean awaySelected = false;
        if (alarmState == AlarmState.OFF) {
            offSelected = true;
        } else if (alarmState == AlarmState.HOME) {
            homeSelected = true;
        } else if (alarmState == AlarmState.AWAY) {
            awaySelected = true;
        }

        offControl.setActive(offSelected);
        homeControl.setActive(homeSelected);
        awayControl.setActive(awaySelected);

        offControl.setEnabled(enabled);
        homeControl.setEnabled(enabled);
        awayControl.setEnabled(enabled);
    }

    /**
     * Example: setState(HOME, true) spins the HOME ring. After 1000 ms HOME becomes the filled,
     * selected button, and its ring stops because setActive clears processing. A second call
     * within that second cancels the first delayed step.
     */
    public void setState(AlarmState alarmState, boolean animated) {
        handler.removeCallbacksAndMessages(null);
        if (animated) {
            setProcessing(alarmState);

            handler.postDelayed(() -> setState(alarmState), 1000);
        } else {
            setState(alarmState);
        }
    }

    /**
     * A state outside the three stops processing on all of them. Because setActive(false) already
     * clears processing, the matching button's isProcessing is false by the time
     * setProcessing(true) runs, so its rotation restarts on every call.
     */
    public void setProcessing(AlarmState processingState) {
        boolean offProcessing = false;
        boolean homeProcessing = false;
        boolean awayProcessing = false;

        if (processingState == AlarmState.OFF) {
            offProcessing = true;
        } else if (processingState == AlarmState.HOME) {
            homeProcessing = true;
        } else if (processingState == AlarmState.AWAY) {
            awayProcessing = true;
        }

        offControl.setActive(false);
        homeControl.setActive(false);
        awayControl.setActive(false);

        offControl.setProcessing(offProcessing);
        homeControl.setProcessing(homeProcessing);
        awayControl.setProcessing(awayProcessing);
    }

    /**
     * The state is simplified first. The other two buttons are deactivated, and the counting
     * button gets its enabled flag inside its own startCountdown. Any other simplified state does
     * nothing.
     */
    public void startCountdown(AlarmState alarmState, int elapsedSeconds, int maxSeconds) {
        AlarmState baseAlarmState = alarmState.simplify();
        if (baseAlarmState == AlarmState.HOME) {
            offControl.setActive(false);
            offControl.setEnabled(enabled);
            homeControl.startCountdown(elapsedSeconds, maxSeconds);
            awayControl.setActive(false);
            awayControl.setEnabled(enabled);
        } else if (baseAlarmState == AlarmState.AWAY) {
            offControl.setActive(false);
            offControl.setEnabled(enabled);
            homeControl.setActive(false);
            homeControl.setEnabled(enabled);
            awayControl.startCountdown(elapsedSeconds, maxSeconds);
        }
    }
}

/*
 * Pair of alarm-state buttons: OFF acts on a click, and ALARM acts only when its countdown
 * finishes. Both are forwarded to the StateControlActions listener. setProcessing, reset and
 * startCountdown rewrite the processing, active and enabled flags of both buttons together. The
 * enabled field remembers the last setEnabled value so later resets can restore it.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.AlarmState;

public class AlarmStateControls extends ConstraintLayout {

    @BindView(R.id.alarm_off_control)
    protected SystemStateButton offControl;

    @BindView(R.id.alarm_control)
    protected SystemStateButton alarmControl;

    private StateControlActions actions;
    /**
     * Remembered so reset and startCountdown can restore the caller's choice after setProcessing
     * has overridden each button's enabled state.
     */
    private boolean enabled = true;

    public AlarmStateControls(Context context) {
        super(context);
        init();
    }

    public AlarmStateControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlarmStateControls(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.alarm_state_controls, this);
        // In the layout editor, binding and button setup are skipped, so the fields stay null
        // there.
        if (!isInEditMode()) {
            ButterKnife.bind(this);

            offControl.initWithState(AlarmState.OFF);
            alarmControl.initWithState(AlarmState.ALARM);

            offControl.setActions(new SystemStateButton.Actions() {
                @Override
                public void onClick() {
                    // With no listener set, a tap does nothing, and the processing state is not
                    // entered either.
                    if (actions != null) {
                        // The UI switches first, showing OFF as processing and disabling the alarm
                        // button, before the listener is told.
                        setProcessing(AlarmState.OFF);
                        actions.onClickAlarmState(AlarmState.OFF);
                    }
                }

                @Override
                public void onFinishCountdown() {
                    // We don't care
                }
            });

            alarmControl.setActions(new SystemStateButton.Actions() {
                @Override
                public void onClick() {
                    // Alarm doesn't execute on click, it executes when countdown completes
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

    /**
     * Returns to the resting state: nothing processing, both buttons enabled according to the
     * stored flag, the alarm button marked active and OFF inactive.
     */
    public void reset() {
        offControl.setProcessing(false);
        alarmControl.setProcessing(false);

        offControl.setEnabled(enabled);
        alarmControl.setEnabled(enabled);

        offControl.setActive(false);
        alarmControl.setActive(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        offControl.setEnabled(enabled);
        alarmControl.setEnabled(enabled);
    }

    /**
     * Example: OFF leaves the OFF button processing and enabled and the alarm button disabled; a
     * state other than OFF or ALARM disables both with neither processing. The stored enabled flag
     * is not changed.
     */
    public void setProcessing(AlarmState state) {
        boolean processingOff = state == AlarmState.OFF;
        boolean processingAlarm =  state == AlarmState.ALARM;

        offControl.setActive(false);
        alarmControl.setActive(false);

        offControl.setProcessing(processingOff);
        alarmControl.setProcessing(processingAlarm);

        offControl.setEnabled(processingOff);
        alarmControl.setEnabled(processingAlarm);
    }

    /**
     * Returns OFF to idle, enabled according to the stored flag, so it stays usable during the
     * countdown; the alarm button then runs the timer, and its finish reaches
     * actions.onFinishCountdown.
     */
    public void startCountdown(int totalTimeMs, int intervalTimeMs) {
        offControl.setProcessing(false);
        offControl.setActive(false);
        offControl.setEnabled(enabled);

        alarmControl.startCountdown(totalTimeMs, intervalTimeMs);
    }

    public void setActions(StateControlActions actions) {
        this.actions = actions;
    }

}

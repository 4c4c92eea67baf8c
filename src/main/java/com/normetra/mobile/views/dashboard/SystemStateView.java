/*
 * Switches between two control sets with fades. SystemStateControls handles OFF, HOME and AWAY,
 * and AlarmStateControls takes over for alarm states. setState maps each detailed alarm state onto
 * one set and remembers its base state; setProcessing later uses that to decide which set shows a
 * pending change. Disabling passes the flag to both sets and shows the arm/disarm message and
 * learn-more button. Each setState also asks the widget provider to refresh all widgets.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.AlarmState;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.widgets.system_state.SystemStateWidgetProvider;

public class SystemStateView extends FrameLayout {
    @BindView(R.id.system_state_controls) protected SystemStateControls systemStateControls;
    @BindView(R.id.arm_disarm_message) protected TextView armDisarmMessage;
    @BindView(R.id.arm_disarm_upgrade_learn_more) protected MaterialButton armDisarmLearnMore;
    @BindView(R.id.alarm_state_controls) protected AlarmStateControls alarmStateControls;

    /**
     * Lets showSystemStateUI fade only when the visible set changes. It starts false to match
     * init.
     */
    private boolean alarmViewShowing = false;

    private AlarmState currentAlarmState;

    public SystemStateView(Context context) {
        super(context);
        init();
    }

    public SystemStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SystemStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.system_state_view, this);

        if (!isInEditMode()) {
            ButterKnife.bind(this);

            // The alarm set starts transparent and gone, in line with alarmViewShowing being
            // false.
            alarmStateControls.setAlpha(0);
            alarmStateControls.setVisibility(GONE);
            systemStateControls.setVisibility(VISIBLE);
        }
    }

    /**
     * Both control sets report to the same StateControlActions.
     */
    public void setActions(StateControlActions stateControlActions, View.OnClickListener learnMoreClickListener) {
        systemStateControls.setActions(stateControlActions);
        alarmStateControls.setActions(stateControlActions);

        armDisarmLearnMore.setOnClickListener(learnMoreClickListener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        systemStateControls.setEnabled(enabled);
        alarmStateControls.setEnabled(enabled);
        armDisarmMessage.setVisibility(enabled ? GONE : VISIBLE);
        armDisarmLearnMore.setVisibility(enabled ? GONE : VISIBLE);
    }

    public void setProcessing(AlarmState processingState) {
        // UNKNOWN hides the message and the learn-more button whatever the enabled state.
        if (processingState == AlarmState.UNKNOWN) {
            armDisarmMessage.setVisibility(GONE);
            armDisarmLearnMore.setVisibility(GONE);
        }

        // currentAlarmState stays null until the first setState, so processing goes to the system
        // controls unless the stored base state is ALARM.
        if (currentAlarmState == AlarmState.ALARM) {
            showSystemStateUI(true);
            alarmStateControls.setProcessing(processingState);
        } else {
            showSystemStateUI(false);
            systemStateControls.setProcessing(processingState);
        }
    }

    public void setState(AlarmState alarmState, boolean animate) {
        // Stored before the switch so a later setProcessing picks the same control set.
        currentAlarmState = alarmState.getBaseState();

        // HOME variants map to HOME, and AWAY variants and EXIT_DELAY map to AWAY. ALARM resets
        // the alarm controls; ALARM_COUNT and ENTRY show them without a reset and leave the system
        // controls as they were. Any other value shows OFF.
        switch (alarmState) {
            case OFF:
                systemStateControls.setState(AlarmState.OFF, animate);
                showSystemStateUI(false);
                break;
            case HOME:
            case HOME2:
            case HOME_COUNT:
            case HOME2_COUNT:
                systemStateControls.setState(AlarmState.HOME, animate);
                showSystemStateUI(false);
                break;
            case AWAY:
            case AWAY2:
            case AWAY_COUNT:
            case AWAY2_COUNT:
            case EXIT_DELAY:
                systemStateControls.setState(AlarmState.AWAY, animate);
                showSystemStateUI(false);
                break;
            case ALARM:
                alarmStateControls.reset();
                showSystemStateUI(true);
                break;
            case ALARM_COUNT:
            case ENTRY:
                showSystemStateUI(true);
                break;
            default:
                systemStateControls.setState(AlarmState.OFF, animate);
                showSystemStateUI(false);
                break;
        }


        // Runs on every call, including animated ones, before the delayed selection has happened.
        SystemStateWidgetProvider.updateAllWidgets(getContext());
    }

    /**
     * A non-animated setState first selects the right display. A countdown starts only for exactly
     * HOME, AWAY or ALARM; any other value only sets the state.
     */
    public void startCountdown(AlarmState alarmState, int elapsedSeconds, int maxSeconds) {
        setState(alarmState, false);

        if (alarmState == AlarmState.HOME || alarmState == AlarmState.AWAY) {
            showSystemStateUI(false);
            systemStateControls.startCountdown(alarmState, elapsedSeconds, maxSeconds);
        } else if (alarmState == AlarmState.ALARM) {
            showSystemStateUI(true);
            alarmStateControls.startCountdown(elapsedSeconds, maxSeconds);
        }
    }

    /**
     * The flag is updated on every call, but a fade happens only when the requested set differs
     * from the one showing.
     */
    private void showSystemStateUI(boolean showAlarm) {
        // if current state view is different, switch
        if (alarmViewShowing != showAlarm) {
            if (showAlarm) {
                UiUtils.fadeOut(systemStateControls);
                UiUtils.fadeIn(alarmStateControls);
            } else {
                UiUtils.fadeOut(alarmStateControls);
                UiUtils.fadeIn(systemStateControls);
            }
        }

        alarmViewShowing = showAlarm;
    }
}

package com.normetra.mobile.views.dashboard;

import com.normetra.mobile.models.enums.AlarmState;

public interface StateControlActions {
    /**
     * Triggered when an alarm state control is clicked.
     *
     * @param alarmState target state to operate on the alarm system
     */
    void onClickAlarmState(AlarmState alarmState);

    /**
     * Called when an arming countdown runs out.
     */
    void onFinishCountdown();
}

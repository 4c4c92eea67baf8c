/*
 * Listener for a tapped alarm state and for a finished countdown.
 */
package com.normetra.mobile.features.dashboard.overview.system_state_controls;

import com.normetra.mobile.network.yodaservice.enums.AlarmState;

public interface StateControlActions {
  void onClickAlarmState(AlarmState alarmState);

  void onFinishCountdown();
}

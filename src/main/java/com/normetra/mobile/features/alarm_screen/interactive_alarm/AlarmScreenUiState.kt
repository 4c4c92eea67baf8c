/*
 * Describes each state of the alarm screen as a sealed hierarchy, so a when over it can be
 * exhaustive. Loading, DispatchFailed and Error carry only an optional address and trigger time.
 * Alarm holds the loaded config, and its sensor details and base station state default to None and
 * UNKNOWN.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm

import com.normetra.mobile.analytics.AlarmScreenErrorReason
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenViewConfig
import com.normetra.mobile.network.yodaservice.enums.AlarmState

import java.time.Instant

sealed class AlarmScreenUiState {
    object Idle: AlarmScreenUiState()
    data class Loading(val locationAddress: String?, val alarmTriggerTimeStamp: Instant? = null) :
        AlarmScreenUiState()

    data class Alarm(
        val config: AlarmScreenViewConfig,
        val sensorDetails: InteractiveAlarmSensorDetailUi = InteractiveAlarmSensorDetailUi.None,
        val baseStationState: AlarmState = AlarmState.UNKNOWN
    ) : AlarmScreenUiState()

    data class DispatchFailed(
        val locationAddress: String?,
        val alarmTriggerTimeStamp: Instant? = null
    ) : AlarmScreenUiState()
    /**
     * The error reason has no default, and it follows a defaulted timestamp, so callers that omit
     * the timestamp must pass the reason by name.
     */
    data class Error(
        val locationAddress: String?,
        val alarmTriggerTimeStamp: Instant? = null,
        val alarmErrorReason: AlarmScreenErrorReason
    ) : AlarmScreenUiState()
}

/*
 * Models what the alarm screen shows as one of four cases: still loading, no active alarm, an
 * alarm with its UI status, or an error. The timeout handler reacts to each case differently, so
 * adding a case means extending its when.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.analytics.AlarmScreenErrorReason
import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory
import com.normetra.mobile.network.apphubservice.enums.AlarmDisposition
import com.normetra.mobile.network.apphubservice.enums.AlarmMonitoringDisposition
import com.normetra.mobile.network.apphubservice.enums.AlarmMonitoringDispositionReason
import com.normetra.mobile.network.apphubservice.enums.AlarmMonitoringState
import java.time.Instant

sealed class InteractiveAlarmState {
    object Loading : InteractiveAlarmState()
    object Inactive : InteractiveAlarmState()

    data class Alarm(
        val status: AlarmStatusUi
    ) : InteractiveAlarmState()

    /**
     * Every alarm detail here defaults to null, so an error can carry whatever was known; only
     * errorReason is required. A known alarmTriggeredTimestamp still lets the overall timeout run.
     */
    data class Error(
        val alarmType: AlarmCategory? = null,
        val governingSensorName: String? = null,
        val alarmTriggeredTimestamp: Instant? = null,
        val uuid: String? = null,
        val monitoringState: AlarmMonitoringState? = null,
        val monitoringDisposition: AlarmMonitoringDisposition? = null,
        val alarmDisposition: AlarmDisposition? = null,
        val dispositionReason: AlarmMonitoringDispositionReason? = null,
        val errorReason: AlarmScreenErrorReason
    ) : InteractiveAlarmState()
}

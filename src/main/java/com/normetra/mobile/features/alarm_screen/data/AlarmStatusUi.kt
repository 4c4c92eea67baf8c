/*
 * Holds a screen-facing snapshot of one alarm's status and works out from it whether a cancel has
 * been requested. AlarmStatusUi groups dispatch, customer-contact, monitoring and disposition
 * states with sensor and timing data. The extension wasCancelRequestedWithLocalFlag reads its
 * category, interaction source, customer state, phase and locally sent action to answer that
 * question.
 */
package com.normetra.mobile.features.alarm_screen.data

import com.normetra.mobile.network.apphubservice.enums.AlarmCategory
import com.normetra.mobile.network.apphubservice.enums.AlarmCustomerState
import com.normetra.mobile.network.apphubservice.enums.AlarmCustomerVerificationState
import com.normetra.mobile.network.apphubservice.enums.AlarmDispatchDept
import com.normetra.mobile.network.apphubservice.enums.AlarmDispatchState
import com.normetra.mobile.network.apphubservice.enums.AlarmDisposition
import com.normetra.mobile.network.apphubservice.enums.AlarmExperienceState
import com.normetra.mobile.network.apphubservice.enums.AlarmInteractionSource
import com.normetra.mobile.network.apphubservice.enums.AlarmMonitoringDisposition
import com.normetra.mobile.network.apphubservice.enums.AlarmMonitoringDispositionReason
import com.normetra.mobile.network.apphubservice.enums.AlarmMonitoringState
import com.normetra.mobile.network.apphubservice.enums.InteractiveAlarmActionSignal
import com.normetra.mobile.network.apphubservice.responses.interactivealarm.GoverningAlarmSignalCode
import com.normetra.mobile.network.data.PbSensorType

import java.time.Instant
import com.normetra.mobile.features.alarm_screen.interactive_alarm.isOnlyCancellableByPhone

/**
 * interactionSource defaults to App and requestSentReference to null, so a snapshot built without
 * them reports no cancel request unless an earlier branch below returns true.
 */
data class AlarmStatusUi(
    val uuid: String,
    val isActive: Boolean,
    val alarmType: AlarmCategory,
    val alarmExperienceState: AlarmExperienceState? = null,
    val alarmExperienceStateArray: List<AlarmExperienceState>? = null,
    val alarmState: AlarmDispatchState,
    val alarmPhase: AlarmPhaseUi,
    val customerContactState: AlarmCustomerState,
    val customerContactVerificationState: AlarmCustomerVerificationState,
    val governingSensorName: String,
    val sensorSerial: String?,
    val sensorType: PbSensorType,
    val alarmTriggeredTimestamp: Instant,
    val completedTimestamp: Instant?,
    val concernedDept: AlarmDispatchDept,
    val signalCode: GoverningAlarmSignalCode?,
    val interactionSource: AlarmInteractionSource = AlarmInteractionSource.App,
    val requestSentReference: InteractiveAlarmActionSignal? = null,
    val isInPracticeMode: Boolean,
    val monitoringState: AlarmMonitoringState,
    val monitoringDisposition: AlarmMonitoringDisposition?,
    val alarmDisposition: AlarmDisposition?,
    val dispositionReason: AlarmMonitoringDispositionReason?,
)

/**
 * The branches are checked in order, so a phone-only category never reaches the phase or
 * local-flag checks.
 */
fun AlarmStatusUi.wasCancelRequestedWithLocalFlag(): Boolean {
    // Phone-only alarms count as cancelled only when the cancel request came in by phone
    return when {
        // For example, a phone-only alarm in CancelRequested whose source is App yields false.
        alarmType.isOnlyCancellableByPhone() ->
            interactionSource == AlarmInteractionSource.Phone &&
                customerContactState == AlarmCustomerState.CancelRequested

        // For other categories, CancelRequested counts only in the TRIGGER phase. In any other
        // phase, or with no request, the result falls through to whether the locally sent action
        // was CancelAlarm.
        customerContactState == AlarmCustomerState.CancelRequested &&
                alarmPhase == AlarmPhaseUi.TRIGGER -> true

        else -> requestSentReference == InteractiveAlarmActionSignal.CancelAlarm
    }
}

/*
 * Sealed set of two values: one wraps an alarm phase, the other is a cancel request.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm

import com.normetra.mobile.features.alarm_screen.data.AlarmPhaseUi

sealed interface AnalyticsValue {
    data class Phase(val alarmPhaseUi: AlarmPhaseUi): AnalyticsValue
    data object RequestingCancel: AnalyticsValue
}

@file:JvmName("DashboardAnalyticsKt")

package com.normetra.mobile.analytics

import android.os.Bundle

import com.normetra.mobile.network.yodaservice.enums.AlarmState

/**
 * Log dashboard analytics for state transitions to Off
 */
fun logStateOffAnalytics(event: AnalyticsEvent, versionParam: Int, fromStateParam: AlarmState) {
    // The start time is now, so the measured duration of the change is close to zero.
    logStateChangedAnalytics(event, System.currentTimeMillis(), versionParam, fromStateParam, AlarmState.OFF)
}

/**
 * Log dashboard analytics with the version, the start time of the transitioning state,
 * source and destination states, and an optional error code
 */
fun logStateChangedAnalytics(
    event: AnalyticsEvent,
    timeForStateChange: Long,
    versionParam: Int,
    fromStateParam: AlarmState,
    toStateParam: AlarmState,
    errorCodeParam: String? = null
) {
    val params = Bundle().apply {
        putInt("version", versionParam)
        putString("from_state", fromStateParam.baseState.name)
        putString("to_state", toStateParam.baseState.name)
        // The error code key is added only when one is given, so successful changes omit it.
        errorCodeParam?.let { putString("Error_Code", errorCodeParam) }
    }
    // Duration is elapsed milliseconds, e.g. started at 1000 and logged at 1750 gives 750.
    Analytics.logPerformanceEvent(event, System.currentTimeMillis() - timeForStateChange, params)
}

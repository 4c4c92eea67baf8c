package com.normetra.mobile.features.dashboard.overview2

import com.normetra.mobile.network.common.exceptions.BackendErrorSS2Exception
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.yodaservice.enums.AlarmState

/**
 * False for countdown and delay states that will move on by themselves; true for settled states,
 * UNKNOWN included.
 */
private fun AlarmState.isFinal(): Boolean {
    // An exhaustive when without else, so a new AlarmState will not compile until it is sorted
    // here.
    return when (this) {
        AlarmState.HOME_COUNT,
        AlarmState.AWAY_COUNT,
        AlarmState.HOME2_COUNT,
        AlarmState.AWAY2_COUNT,
        AlarmState.EXIT_DELAY,
        AlarmState.ALARM_COUNT,
        -> false

        AlarmState.OFF,
        AlarmState.HOME,
        AlarmState.AWAY,
        AlarmState.HOME2,
        AlarmState.AWAY2,
        AlarmState.ALARM,
        AlarmState.ENTRY,
        AlarmState.TEST,
        AlarmState.UNKNOWN,
        -> true
    }
}

/**
 * @return parameter 'code' of a backend error, or null for any other throwable.
 */
private val Throwable.errorCodeParam: String?
    get() = when (this) {
        is BackendErrorSS3Exception -> this.error.code
        is BackendErrorSS2Exception -> this.error.code.toString()
        else -> null
    }

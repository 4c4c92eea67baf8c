/*
 * Holds an alarm state reply, with every field nullable and defaulting to null.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.enums.AlarmState

data class SS3StateResponse(
    val state: AlarmState? = null,
    val stateUpdated: Long? = null,
    val exitDelay: Int? = null,
    val exitDelayRemaining: Int? = null
)

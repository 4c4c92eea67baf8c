/*
 * Whether live outdoor monitoring is available, and how long until that changes.
 */
package com.normetra.mobile.network.yodaservice.common

import kotlin.time.Duration

public data class LiveOutdoorMonitoring(
    val isAvailable: Boolean,
    val timeUntilChange: Duration
)

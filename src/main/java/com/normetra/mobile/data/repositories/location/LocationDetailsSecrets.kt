package com.normetra.mobile.data.repositories.location

import com.normetra.mobile.network.yodaservice.common.LiveOutdoorMonitoring
import com.normetra.mobile.network.yodaservice.enums.AlarmState

/**
 * Internal class to hold a subset of [LocationDetails] that we consider secrets.
 */
internal data class LocationDetailsSecrets(
    val safeWord: String?,
    val alarmState: AlarmState,
    val liveOutdoorMonitoring: LiveOutdoorMonitoring?,
)

/*
 * Immutable snapshot of one alarm system at a location: alarm status, exit-delay countdown,
 * connection type, power, offline and reachability flags, and app messages.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.enums.ConnType

/**
 * Only the Boolean flags are non-null; every other field may be absent, so readers must
 * null-check.
 */
data class LocationSystem(
    val serial: String?,
    val alarmState: AlarmState?,
    val isAlarming: Boolean,
    val version: Int?,
    val pinUnlocked: Boolean,
    val capabilities: SystemLocationCapabilities?,
    val exitDelay: Int?,
    val exitDelayRemaining: Int?,
    val connType: ConnType?,
    val messages: List<AppMessageNotification>?,
    val powerOutage: Boolean,
    val lastSuccessfulWifiTS: Long?,
    val isOffline: Boolean,
    val baseStationServiceReachable: Boolean?
)

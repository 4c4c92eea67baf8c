/*
 * Pairs a location id with its alarm state and an alarming flag.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.enums.AlarmState

data class LocationAlarmState(
    val locationId: String,
    val alarmState: AlarmState,
    val isAlarming: Boolean
)

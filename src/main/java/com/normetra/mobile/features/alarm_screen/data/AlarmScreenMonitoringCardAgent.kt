/*
 * Immutable agent entry with optional action, defaulting to none.
 */
package com.normetra.mobile.features.alarm_screen.data

data class AlarmScreenMonitoringCardAgent(
    val title: String,
    val phoneNumber: String,
    val action: AlarmScreenActions? = null
)

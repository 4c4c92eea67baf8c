/*
 * Holds one group of system settings as read-only nullable values; the data class's generated copy
 * gives altered instances, since no field can be reassigned.
 */
package com.normetra.mobile.network.yodaservice.common

/**
 * Every parameter defaults to null, so an instance can be built naming only the settings it
 * carries.
 */
data class SS3NormalSettingsImmutable(
    val light: Boolean? = null,
    val wallPowerLight: Boolean? = null,
    val troubleLight: Boolean? = null,

    val doorChime: Int? = null,
    val voicePrompts: Int? = null,
    val alarmVolume: Int? = null,
    val troubleSignal: Int? = null,

    val exitDelayHome: Int? = null,
    val exitDelayHome2: Int? = null,
    val exitDelayAway: Int? = null,
    val exitDelayAway2: Int? = null,
    val entryDelayHome: Int? = null,
    val entryDelayHome2: Int? = null,
    val entryDelayAway: Int? = null,
    val entryDelayAway2: Int? = null,

    val alarmDuration: Int? = null,

    val wifiSSID: String? = null,
    val wifiPassword: String? = null
)

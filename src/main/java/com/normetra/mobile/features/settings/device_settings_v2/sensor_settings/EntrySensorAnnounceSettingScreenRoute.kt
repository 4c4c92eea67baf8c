/*
 * Serializable navigation route carrying the serial of the device being configured.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import kotlinx.serialization.Serializable

@Serializable
data class EntrySensorAnnounceSettingScreenRoute(
    val serial: String,
)

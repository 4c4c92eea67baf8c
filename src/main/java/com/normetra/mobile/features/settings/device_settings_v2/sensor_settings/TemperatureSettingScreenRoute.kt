/*
 * Serializable route carrying the serial string for the temperature setting screen.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import kotlinx.serialization.Serializable

@Serializable
data class TemperatureSettingScreenRoute(
    val serial: String
)

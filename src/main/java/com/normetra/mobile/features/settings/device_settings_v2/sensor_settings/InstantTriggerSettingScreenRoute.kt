/*
 * Serializable route carrying the serial for the instant-trigger setting screen.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import kotlinx.serialization.Serializable

@Serializable
data class InstantTriggerSettingScreenRoute(val serial: String)

/*
 * Pairs a location name and Instant timestamp with two DeviceSettings lists; originalSetting
 * defaults to an empty list when omitted.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import java.time.Instant

data class DeviceSettingsData(
    val locationName: String,
    val timestamp: Instant,
    val originalSetting: List<DeviceSettings> = listOf(),
    val deviceSettingsList: List<DeviceSettings>
)

/*
 * Holds two string ids, id and replaceBatteryId, as a kotlinx-serializable value.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import kotlinx.serialization.Serializable

@Serializable
data class DeviceSettingsTroubleshootScreenRoute(
    val id: String,
    val replaceBatteryId: String,
)

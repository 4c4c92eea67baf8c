/*
 * Serializable route value carrying a device serial string and a toolbar name string.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import kotlinx.serialization.Serializable

@Serializable
data class DeviceSettingsDetailsScreenRoute(
    val serial: String,
    val toolbarName: String
)

/*
 * Navigation arguments for the siren settings screen: device serial and siren type.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import kotlinx.serialization.Serializable

@Serializable
data class SirenSettingsScreenRoute(
    val serial: String,
    val sirenType: SirenType,
)

/*
 * Navigation route that carries the device serial to this screen.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import kotlinx.serialization.Serializable

@Serializable
data class MotionPetModeSettingScreenRoute(
    val serial: String
)

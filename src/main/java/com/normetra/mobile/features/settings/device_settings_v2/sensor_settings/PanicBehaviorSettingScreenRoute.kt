/*
 * Serializable route that carries the device serial to the panic behavior setting screen.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import kotlinx.serialization.Serializable

@Serializable
data class PanicBehaviorSettingScreenRoute(val serial: String)

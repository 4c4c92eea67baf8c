/*
 * Serializable route argument bundling a device serial and a SystemState into one encoded value.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import kotlinx.serialization.Serializable

@Serializable
internal data class SensorBehaviorSettingScreenRoute(
    val serial: String,
    val systemState: SystemState,
)

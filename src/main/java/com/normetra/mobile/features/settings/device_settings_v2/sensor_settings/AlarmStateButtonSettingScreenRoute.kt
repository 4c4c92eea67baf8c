/*
 * Serializable route carrying one serial string; kotlinx.serialization can encode and decode it.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import kotlinx.serialization.Serializable

@Serializable
internal data class AlarmStateButtonSettingScreenRoute(
    val serial: String
)

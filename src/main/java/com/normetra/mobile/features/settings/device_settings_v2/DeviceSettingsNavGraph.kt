/*
 * Serializable navigation key that carries an optional device serial and sensor type for opening
 * device settings.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.network.data.PbSensorType
import kotlinx.serialization.Serializable

@Serializable
data class DeviceSettingsNavGraph(
    val serial: String? = null,
    val deviceType: PbSensorType? = null,
) : NavKey

/*
 * Serializable route arguments naming a lock by serial and one sensor type, so PbSensorType must
 * be serializable too.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import com.normetra.mobile.network.data.PbSensorType
import kotlinx.serialization.Serializable

@Serializable
data class LockSensorUnsyncScreenRoute(
    val lockSerial: String,
    val sensorType: PbSensorType,
)

/*
 * Serializable route value naming a lock by its serial and the sensor type to pair with it.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import com.normetra.mobile.network.data.PbSensorType
import kotlinx.serialization.Serializable

@Serializable
data class LockSensorPairRoute(
    val lockSerial: String,
    val sensorType: PbSensorType,
)

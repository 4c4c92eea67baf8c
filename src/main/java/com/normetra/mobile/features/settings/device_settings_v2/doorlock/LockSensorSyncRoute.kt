/*
 * Serializable pair of a lock serial and the sensor type to sync.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import com.normetra.mobile.network.data.PbSensorType
import kotlinx.serialization.Serializable

@Serializable
data class LockSensorSyncRoute(val lockSerial: String, val sensorType: PbSensorType)

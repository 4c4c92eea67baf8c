/*
 * Serializable payload carrying the sensor type of an available OTA.
 */
package com.normetra.mobile.features.base_station_ota

import com.normetra.mobile.network.data.PbSensorType
import kotlinx.serialization.Serializable

@Serializable
data class TrbOTAAvailable(val sensorType: PbSensorType)

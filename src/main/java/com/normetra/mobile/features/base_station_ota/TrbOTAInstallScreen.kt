/*
 * Type-safe navigation route whose only argument is the sensor type carried to the install flow.
 */
package com.normetra.mobile.features.base_station_ota

import com.normetra.mobile.network.data.PbSensorType
import kotlinx.serialization.Serializable

@Serializable
data class TrbOTAInstallScreen(val sensorType: PbSensorType)

package com.normetra.openapi.sensor_data.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sensor Battery
 *
 *
 * @param level Battery level
 * @param voltage Battery voltage (optional)
 */

@Serializable
data class SensorBattery (

    @SerialName(value = "level") @Contextual
    val level: BatteryLevel,

    @SerialName(value = "voltage")
    val voltage: Int? = null

)

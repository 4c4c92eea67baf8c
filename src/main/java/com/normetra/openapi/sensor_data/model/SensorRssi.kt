/*
 * Serializable signal readings; level requires a contextual serializer registered at runtime, and
 * basestationToSensor defaults to null.
 */
package com.normetra.openapi.sensor_data.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public data class SensorRssi(
    val sensorToBasestation: Int,
    @Contextual
    val level: RssiLevel,
    val basestationToSensor: Int? = null
)

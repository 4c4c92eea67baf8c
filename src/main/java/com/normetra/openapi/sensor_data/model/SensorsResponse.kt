/*
 * Serializable sensor-list response; no field has a default, so decoding fails when any field is
 * missing.
 */
package com.normetra.openapi.sensor_data.model

import kotlinx.serialization.Serializable

@Serializable
public data class SensorsResponse(
    val sensors: List<Sensor>,
    val success: Boolean,
    val account: String,
    val lastUpdated: Int,
    val lastSynced: Int,
    val lastStatusUpdate: Int
)

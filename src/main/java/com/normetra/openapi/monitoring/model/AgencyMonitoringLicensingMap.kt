/*
 * Pairs an optional monitoring license with each of two agencies, fire and police.
 */
package com.normetra.openapi.monitoring.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Either key may be absent when decoding, and its property then defaults to null.
 */
@Serializable
public data class AgencyMonitoringLicensingMap(
    @SerialName(value = "fire")
    val fire: MonitoringLicense? = null,
    @SerialName(value = "police")
    val police: MonitoringLicense? = null,
)

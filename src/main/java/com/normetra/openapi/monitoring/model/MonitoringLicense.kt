package com.normetra.openapi.monitoring.model

import kotlinx.serialization.Serializable

/**
 * **MonitoringLicense** Object
 *
 * The MonitoringLicense object represents a monitoring license, containing a license number, and address.
 */
@Serializable
data class MonitoringLicense(
    val value: String,
    val licenseeAddress: LicenseeAddress
)

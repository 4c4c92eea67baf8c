package com.normetra.mobile.features.outdoor_monitoring.data.models.service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The location that the outdoor monitoring service keeps for a plan; each part may be absent.
 */
@Serializable
data class PcsServiceLocationCache(
    val state: String? = null,
    val city: String? = null,
    @SerialName("postal_code") val postalCode: String? = null,
)

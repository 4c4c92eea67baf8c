package com.normetra.mobile.network.gatewayservice.requests

import kotlinx.serialization.Serializable

/**
 * Request model for applying a preactivation.
 */
@Serializable
data class ApplyPreactivationRequest(
    val locationId: String,
)

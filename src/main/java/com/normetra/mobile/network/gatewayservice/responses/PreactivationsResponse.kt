/*
 * Holds a serializable list of preactivations, which is empty when the field is absent.
 */
package com.normetra.mobile.network.gatewayservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class PreactivationsResponse(
    val preactivations: List<Preactivation> = emptyList()
)

/*
 * Holds one decoded gateway error body; type, status and title must be present when decoding,
 * while the remaining fields fall back to null when absent.
 */
package com.normetra.mobile.network.gatewayservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class ApiGatewayError(
    val type: ApiGatewayErrorType,
    val status: Int,
    val title: String,
    val detail: String? = null,
    val instance: String? = null,
    val name: String? = null,
    val value: String? = null,
    val reason: String? = null,
)

/*
 * Serializable dispatcher details; missing text fields stay null, and a missing residenceType
 * falls back to PLACEHOLDER.
 */
package com.normetra.mobile.network.gatewayservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class PreactDispatcherInfo(
    val safeword: String? = null,
    val notes: String? = null,
    val residenceType: PreactResidenceType = PreactResidenceType.PLACEHOLDER
)

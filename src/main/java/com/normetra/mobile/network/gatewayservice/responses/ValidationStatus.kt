/*
 * Carries serializable complete and verified flags, each false when absent from the input.
 */
package com.normetra.mobile.network.gatewayservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class ValidationStatus(
    val complete: Boolean = false,
    val verified: Boolean = false
)

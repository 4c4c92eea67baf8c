/*
 * Holds the outcome of a safeword check: a validity flag plus optional reason details.
 */
package com.normetra.mobile.network.apphubservice.responses

import com.normetra.mobile.network.apphubservice.enums.SafewordValidationReason
import kotlinx.serialization.Serializable

/**
 * If the payload omits them, reasonCode decodes as Unknown and reasonDescription as null.
 */
@Serializable
data class SafewordValidationResponse(
    val valid: Boolean,
    val reasonCode: SafewordValidationReason = SafewordValidationReason.Unknown,
    val reasonDescription: String? = null
)

/*
 * Kotlinx-serializable request body that holds a single safeword string.
 */
package com.normetra.mobile.network.apphubservice.requests

import kotlinx.serialization.Serializable

@Serializable
data class SafewordValidationRequest(
    val safeword: String,
)

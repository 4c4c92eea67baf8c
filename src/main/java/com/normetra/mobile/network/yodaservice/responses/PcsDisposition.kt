/*
 * Serializable response holding an optional action and reason; absent fields decode to null.
 */
package com.normetra.mobile.network.yodaservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class PcsDisposition(
    val action: PcsDispositionAction? = null,
    val reason: String? = null,
)

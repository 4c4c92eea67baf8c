/*
 * Top-level geocoding body: the matched results and their status string.
 */
package com.normetra.mobile.network.geocoding.responses

import kotlinx.serialization.Serializable

@Serializable
public data class GeocodingResponse(
    val results: List<Result>,
    val status: String,
)

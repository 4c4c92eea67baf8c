/*
 * One entry of GeocodingResponse.results, decoding only its geometry field.
 */
package com.normetra.mobile.network.geocoding.responses

import kotlinx.serialization.Serializable

@Serializable
public data class Result(
    val geometry: Geometry,
)

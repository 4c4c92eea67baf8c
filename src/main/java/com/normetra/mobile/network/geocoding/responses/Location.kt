/*
 * Coordinate pair decoded as plain JSON numbers into lat and lng.
 */
package com.normetra.mobile.network.geocoding.responses

import kotlinx.serialization.Serializable

@Serializable
public data class Location(
    val lat: Double,
    val lng: Double,
)

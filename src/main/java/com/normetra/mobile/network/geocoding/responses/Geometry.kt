package com.normetra.mobile.network.geocoding.responses

import kotlinx.serialization.Serializable

/** The geometry of a geocoding result: its location. */
@Serializable
public data class Geometry(
    val location: Location,
)

/*
 * Serializable request body holding a person's name, location ids and optional face updates.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models

import kotlinx.serialization.Serializable

/**
 * Omitting faces leaves it null, so callers may create a person without faces.
 */
@Serializable
data class CreatePersonBody(
    val name: String,
    val locations: List<Long>,
    //optional
    val faces: List<ProfileFaceUpdate>? = null
)

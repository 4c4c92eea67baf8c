/*
 * Serializable error entry pairing a location list with a message and type.
 */
package com.normetra.openapi.lumen.model

import kotlinx.serialization.Serializable

@Serializable
data class ValidationError(
    val loc: List<LocationInner>,
    val msg: String,
    val type: String
)

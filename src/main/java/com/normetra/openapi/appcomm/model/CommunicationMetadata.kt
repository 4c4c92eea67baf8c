/*
 * Serializable metadata with a required arrival-date string and an optional read flag.
 */
package com.normetra.openapi.appcomm.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunicationMetadata(
    val dateArrived: String,

    val isReadByUser: Boolean? = null
)

/*
 * Serializable wrapper for an optional integer default priority, null when omitted.
 */
package com.normetra.openapi.appcomm.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunicationDisplayPriority(
    val default: Int? = null
)

/*
 * Holds a JSON object whose required "messages" array decodes into Communication items.
 */
package com.normetra.openapi.appcomm.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetCommunications200Response(
    @SerialName("messages")
    val messages: List<Communication>
)

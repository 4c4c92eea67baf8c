/*
 * Models an error body that kotlinx.serialization encodes to and decodes from JSON.
 */
package com.normetra.openapi.appcomm.model

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Error(
    @SerialName("type")
    val type: String,
    @Contextual
    @SerialName("status")
    val status: BigDecimal,
    @SerialName("title")
    val title: String,
    @SerialName("detail")
    val detail: String? = null,
    @SerialName("instance")
    val instance: String? = null,
    @SerialName("name")
    val name: String? = null,
    @SerialName("value")
    val `value`: String? = null
)

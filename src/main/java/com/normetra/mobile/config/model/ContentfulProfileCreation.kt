/*
 * Serializable intro and outro text read from hyphenated JSON keys; each is null when its key is
 * missing.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContentfulProfileCreation(

    @SerialName(value = "intro-content")
    val introContent: String? = null,

    @SerialName(value = "outro-content")
    val outroContent: String? = null
)

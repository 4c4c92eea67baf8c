/*
 * Serializable set of optional screen-id strings, each null when absent; olympusOdmon is read from
 * the hyphenated key olympus-odmon.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContentfulCameraScreenIds(
    val scout: String? = null,
    val shield: String? = null,
    val olympus: String? = null,
    @SerialName("olympus-odmon")
    val olympusOdmon: String? = null,
    val mockingbird: String? = null
)

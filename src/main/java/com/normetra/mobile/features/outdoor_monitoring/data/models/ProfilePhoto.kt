/*
 * Serializable photo record whose id and imgFile come from JSON keys img_id and img_file.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing img_file key leaves imgFile null.
 */
@Serializable
data class ProfilePhoto(
    @SerialName("img_id") val id: String,
    @SerialName("img_file") val imgFile: String? = null,
)

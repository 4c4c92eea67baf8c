/*
 * Serializable person payload; every field defaults to null, so callers set only the fields they
 * need.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether null fields are written out depends on the Json instance's encodeDefaults and
 * explicitNulls settings.
 */
@Serializable
data class UpdatePersonBody(
    val name: String? = null,
    @SerialName("main_photo")
    val mainPhoto: String? = null,
    val faces: List<ProfileFaceUpdate>? = null,
    @SerialName("photos_to_delete")
    val photosToDelete: List<String>? = null,
    val locations: List<Int>? = null,
)

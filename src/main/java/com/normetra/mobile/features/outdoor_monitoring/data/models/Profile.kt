/*
 * Models one profile for kotlinx.serialization JSON, mapping snake_case keys such as person_id
 * onto Kotlin properties and nesting its face and photo lists.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only userId and name have no default, so decoding fails when either key is absent.
 */
@Serializable
data class Profile(
    @SerialName("person_id")
    val personId: String? = null,
    @SerialName("user_id")
    val userId: String,
    val sid: String? = null,
    val locations: List<String> = emptyList(),
    val name: String,
    val category: ProfileCategory = ProfileCategory.UNKNOWN,
    @SerialName("main_photo")
    val mainPhoto: String? = null,
    val allowed: Boolean = true,
    val faces: List<ProfileFace> = emptyList(),
    val photos: List<ProfilePhoto> = emptyList(),
)

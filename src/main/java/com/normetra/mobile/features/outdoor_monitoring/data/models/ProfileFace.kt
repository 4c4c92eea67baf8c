/*
 * Holds one face entry for JSON encoding and decoding through kotlinx.serialization, mapping the
 * snake_case keys onto camelCase properties.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so decoding an object that omits any key, even
 * an empty {}, still succeeds and leaves that property null instead of failing.
 */
@Serializable
data class ProfileFace(
    val id: String? = null,
    val type: String? = null,
    val rejected: Boolean? = null,
    val important: Boolean? = null,

    @SerialName("pts_seconds")
    val ptsSeconds: Float? = null,

    @SerialName("img_file")
    val imgFile: String? = null,

    @SerialName("face_confidence")
    val faceConfidence: Float? = null,

    @SerialName("dominant_emotion")
    val dominantEmotion: String? = null,

    @SerialName("group_id")
    val groupId: String? = null,

    @SerialName("match_person_id")
    val matchPersonId: String? = null,

    @SerialName("match_face_id")
    val matchFaceId: String? = null,

    val confirmed: Boolean? = null,

    @SerialName("face_img")
    val faceImg: String? = null,

    @SerialName("should_skip")
    val shouldSkip: Boolean? = null
)

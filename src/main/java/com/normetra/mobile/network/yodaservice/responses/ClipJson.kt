/*
 * Maps one clip record from JSON, where the keys preroll, postroll and _links get Kotlin names and
 * cameraModel is decoded by a custom serializer.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.yodaservice.enums.RecordingType
import com.normetra.mobile.network.yodaservice.serialization.SsCameraModelSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field with a default may be missing from the JSON, but decoding fails if clipId or
 * cameraName is absent.
 */
@Serializable
data class ClipJson(
    val clipId: Long,

    @SerialName("preroll") val preRoll: Int = 0,

    @SerialName("postroll") val postRoll: Int = 0,

    val cameraName: String,

    val account: String = "",

    val region: String = "",

    @Serializable(SsCameraModelSerializer::class) val cameraModel: SsCameraModel? = null,

    val aspectRatio: String? = null,

    val duration: Int? = null,

    val recordingType: RecordingType? = null,

    @SerialName("_links") val recordingLinks: RecordingLinks = RecordingLinks(),

    val detections: List<Detection>? = null
)

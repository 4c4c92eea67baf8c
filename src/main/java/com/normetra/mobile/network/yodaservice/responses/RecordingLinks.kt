package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.serialization.UrlWrapperSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response model representing the API response links.
 */
@Serializable
data class RecordingLinks(
    @SerialName("playback/hls")
    @Serializable(with = UrlWrapperSerializer::class)
    val hlsPlaybackUrl: String? = null,
    @SerialName("playback/dash")
    @Serializable(with = UrlWrapperSerializer::class)
    val dashPlaybackUrl: String? = null,
    @SerialName("playback/flv")
    @Serializable(with = UrlWrapperSerializer::class)
    val flvPlaybackUrl: String? = null,
    @SerialName("preview/mjpg")
    @Serializable(with = UrlWrapperSerializer::class)
    val mjpgPreviewUrl: String? = null,
    @SerialName("snapshot/mjpg")
    @Serializable(with = UrlWrapperSerializer::class)
    val mjpgSnapshotUrl: String? = null,
    @SerialName("snapshot/jpg")
    @Serializable(with = UrlWrapperSerializer::class)
    val jpgSnapshotUrl: String? = null,
    @SerialName("download/mp4")
    @Serializable(with = UrlWrapperSerializer::class)
    val mp4DownloadUrl: String? = null,
    @SerialName("share")
    @Serializable(with = UrlWrapperSerializer::class)
    val shareUrl: String? = null
)

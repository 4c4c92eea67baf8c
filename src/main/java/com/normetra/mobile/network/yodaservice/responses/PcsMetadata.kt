/*
 * Models a serializable metadata record in which every field has a default, so incoming data can
 * leave out any key.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.serialization.DurationInSecondsSerializer
import java.time.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Three fields take explicit snake_case key names. Duration is encoded by
 * DurationInSecondsSerializer and becomes Duration.ZERO when absent. Lists default to empty, and
 * the two status enums default to Unknown.
 */
@Serializable
data class PcsMetadata(
    @SerialName("pcs_status")
    val status: PcsStatus = PcsStatus.Unknown,
    val alarmState: String? = null,
    @SerialName("video_path")
    val videoPath: String? = null,
    val tracks: List<PcsTrackedObject> = listOf(),
    val moves: List<PcsTrackedObject> = listOf(),
    val faces: List<PcsTrackedObject> = listOf(),
    val disposition: PcsDisposition? = null,
    val reviewStatus: PcsReviewStatus = PcsReviewStatus.Unknown,
    @SerialName("first_frame_time")
    val firstFrameTime: Long? = null,
    @Serializable(with = DurationInSecondsSerializer::class)
    val duration: Duration = Duration.ZERO,
)

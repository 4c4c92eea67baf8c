/*
 * Represents a recorded clip, keyed by a uuid that lives outside its ClipJson form. The secondary
 * constructor pairs a uuid with a ClipJson, and toJson maps back without the uuid, so a round trip
 * needs the caller to keep it.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.yodaservice.enums.RecordingType
import java.time.Duration

data class Clip(
    val uuid: String, // Required
    val clipId: Long,
    val preRoll: Int,
    val postRoll: Int,
    val cameraName: String,
    val cameraModel: SsCameraModel? = null,
    val account: String = "",
    val region: String = "",
    val aspectRatio: String? = null,
    val recordingType: RecordingType?,
    val recordingLinks: RecordingLinks = RecordingLinks(),
    val detections: List<Detection>? = null,
) {
    /**
     * Derived once at construction from the two roll values in seconds, e.g. preRoll 5 and
     * postRoll 10 give 15 s; it is outside the primary constructor, so equals and hashCode ignore
     * it.
     */
    val duration: Duration = Duration.ofSeconds(postRoll.toLong() + preRoll)

    /**
     * No duration is read from json; it is recomputed from preRoll and postRoll.
     */
    constructor(uuid: String, json: ClipJson) : this(
        uuid = uuid,
        clipId = json.clipId,
        preRoll = json.preRoll,
        postRoll = json.postRoll,
        cameraName = json.cameraName,
        cameraModel = json.cameraModel,
        account = json.account,
        region = json.region,
        aspectRatio = json.aspectRatio,
        recordingType = json.recordingType,
        recordingLinks = json.recordingLinks,
        detections = json.detections
    )

    // Creates a ClipJson from this Clip, with the duration in whole seconds.
    internal fun toJson(): ClipJson {
        // The uuid is left out of the result.
        return ClipJson(
            clipId = clipId,
            cameraName = cameraName,
            preRoll = preRoll,
            postRoll = postRoll,
            recordingType = recordingType,
            account = account,
            region = region,
            cameraModel = cameraModel,
            aspectRatio = aspectRatio,
            duration = duration.seconds.toInt(),
            recordingLinks = recordingLinks,
            detections = detections
        )
    }
}

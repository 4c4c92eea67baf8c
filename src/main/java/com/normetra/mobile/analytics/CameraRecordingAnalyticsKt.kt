/*
 * Builds parameter lists for camera recording analytics and sends them through extension functions
 * on AnalyticsRepository. Each logger starts from the camera's base analytics params and appends
 * pairs specific to its event. The view-ended logger also adds PCS metadata and detection flags
 * read from an optional socket event. Both helpers return an empty array when their input is
 * missing, so spreading them adds nothing. No state is kept between calls.
 */
@file:JvmName("CameraRecordingAnalyticsKt")

package com.normetra.mobile.analytics

import com.normetra.mobile.data.models.extensions.detections
import com.normetra.mobile.data.models.extensions.cameraBaseAnalyticsParams
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.media.video.recorded_player.RecordedClipLaunchSource
import com.normetra.mobile.features.outdoor_monitoring.data.ext.supportsOutdoorMonitoring
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.yodaservice.responses.Detection
import com.normetra.mobile.network.yodaservice.responses.PcsMetadata
import com.normetra.mobile.services.socketlink.Event

import java.util.Locale

/**
 * PCS params are only added if the metadata is available, else
 * the array returned will be empty.
 */
fun addPcsEventParamsForCameraPlayer(
    pcsMetadata: PcsMetadata?
): Array<Pair<String, Any?>> {
    // Null metadata yields no pairs, so callers can spread the result without a check.
    if (pcsMetadata == null) {
        return arrayOf()
    }

    return arrayOf(
        "faces" to pcsMetadata.faces.size,
        "moves" to pcsMetadata.moves.size,
        "tracks" to pcsMetadata.tracks.size,
        "pcs_status" to pcsMetadata.status.name,
        "alarm_state" to pcsMetadata.alarmState,
        "disposition_action" to pcsMetadata.disposition?.action?.name
    )
}

/**
 * Package and person detection params; empty when there are no detections.
 */
private fun addDetectionEventParams(detections: Set<Detection>): Array<Pair<String, Any?>> {
    if (detections.isEmpty()) {
        return arrayOf()
    }

    // Both flags are sent only when some detection exists; for example {HUMAN} gives
    // package_detected false and person_detected true, while an empty set leaves out both keys.
    return arrayOf(
        "package_detected" to detections.contains(Detection.PACKAGE),
        "person_detected" to detections.contains(Detection.HUMAN)
    )
}

fun AnalyticsRepository.logCameraRecordingViewEnded(
    event: Event?,
    camera: SsCamera?,
    recordingType: String,
    source: CameraRecordingViewEndedSource
) {
    // A null camera contributes no base params instead of skipping the whole event.
    val cameraParams = camera?.cameraBaseAnalyticsParams ?: emptyList()

    // camera_event_id is sent only with the PCS params, so an event without PCS metadata reports
    // no event id.
    val eventParams = mutableListOf<Pair<String, Any?>>().let { params ->
        event?.pcsMetadata?.let { pcs ->
            params.addAll(addPcsEventParamsForCameraPlayer(pcs) + ("camera_event_id" to event.eventId))
        }

        event?.video?.detections?.let { detections ->
            params.addAll(addDetectionEventParams(detections))
        }

        params
    }.toTypedArray()

    // Lowercasing with Locale.ROOT makes the key "reason" regardless of device locale;
    // event-specific pairs are spread last, after the fixed keys and camera params.
    send(
        AnalyticsEvent.Camera_Recording_View_Ended,
        "stream_type" to recordingType,
        "Reason".lowercase(Locale.ROOT) to source.value,
        *cameraParams.toTypedArray(),
        *eventParams
    )
}


fun AnalyticsRepository.logRecordedPlayerViewed(
    eventId: Long,
    camera: SsCamera,
    launchSource: RecordedClipLaunchSource
) {
    val cameraBaseParams = camera.cameraBaseAnalyticsParams
    val eventParams = listOf(
        "camera_event_id" to eventId,
        "action" to launchSource.analyticsName
    )

    send(
        AnalyticsEvent.Recorded_Player_Entered,
        *cameraBaseParams.toTypedArray(),
        *eventParams.toTypedArray()
    )
}

fun AnalyticsRepository.logRecordedPlayerSnapshotClicked(camera: SsCamera) {
    val cameraParams = camera.cameraBaseAnalyticsParams.toTypedArray()
    send(AnalyticsEvent.Snapshot_Recorded_Clicked, *cameraParams)
}

fun AnalyticsRepository.logRecordedPlayerSnapshotShared(camera: SsCamera) {
    val cameraParams = camera.cameraBaseAnalyticsParams.toTypedArray()
    send(AnalyticsEvent.Snapshot_Recorded_Shared, *cameraParams)
}

fun AnalyticsRepository.logRecordedPlayerScrubberUsed(camera: SsCamera) {
    val cameraParams = camera.cameraBaseAnalyticsParams
    // The scrubber event adds the picture quality as text and whether the camera supports outdoor
    // monitoring.
    send(
        AnalyticsEvent.Recording_History_Scrubber_Used,
        *cameraParams.toTypedArray(),
        "resolution" to camera.cameraSettings.pictureQuality.toString(),
        "odmon_enrolled" to camera.supportsOutdoorMonitoring()
    )
}

@file:JvmName("EventExtKt")

package com.normetra.mobile.data.models.extensions

import android.content.Context
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isCommonActivityEvent
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isDispatched
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isPersonOnPropertyEvent
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.RecordingLinks
import com.normetra.mobile.network.yodaservice.responses.Video
import com.normetra.mobile.services.socketlink.Event
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

private val EVENT_TYPES_WITH_VIDEO =
    setOf(
        EventType.ACTIVITY,
        EventType.ALARM,
        EventType.SECRET_ALERT,
        EventType.DOORBELL_PRESS,
        EventType.PIR,
    )

private val EVENT_TYPES_WITHOUT_VIDEO =
    setOf(
        EventType.ACTIVITY,
        EventType.ALARM,
        EventType.SECRET_ALERT,
    )

private const val SS2_SENSOR_SERIAL_LENGTH = 5

fun Event.isAlarmEvent() =
    this.eventType == EventType.ALARM || (
            this.eventType == EventType.ACTIVITY_COUNT && this.activityState?.simplify() ==
                    AlarmState.ENTRY
            )

/**
 * With video, a PIR event with monitoring metadata shows if any of the three metadata checks
 * passes; otherwise only the listed types show. Without video, doorbell presses and PIR events
 * never show.
 */
fun Event.canShowAsLatestEventOnDashboard() = if (hasVideo()) {
    when {
        eventType == EventType.PIR && pcsMetadata?.isCommonActivityEvent().isTrue() -> true
        eventType == EventType.PIR && pcsMetadata.isDispatched -> true
        eventType == EventType.PIR && pcsMetadata?.isPersonOnPropertyEvent().isTrue() -> true
        // A PIR event with monitoring metadata shows only through the checks above; a plain
        // motion clip (no metadata) still shows like the other listed types.
        else -> (eventType != EventType.PIR || pcsMetadata == null) && eventType in EVENT_TYPES_WITH_VIDEO
    }
} else {
    eventType in EVENT_TYPES_WITHOUT_VIDEO
}

fun Event.isCameraRecordingEvent(cameraUuid: String) =
    hasVideo() && eventType != EventType.UNDEFINED && video.getClipByUuid(cameraUuid) != null

/**
 * Compares in the device's current time zone, so the same event can match a different date after a
 * zone change.
 */
fun Event.matchesDateFilter(date: LocalDate) =
    date == Instant.ofEpochSecond(timestamp).atZone(ZoneId.systemDefault()).toLocalDate()

fun Event.updateClipDuration(context: Context, clipId: Long, duration: Int): Event {
    val updatedClips = video.clips.map { if (it.clipId == clipId) it.copy(postRoll = duration - it.preRoll) else it }
    // Builds a new Event instead of mutating, leaving only the matching clip's duration changed.
    return Event(context, remoteEvent.copy(video = Video(updatedClips)))
}

/**
 * Serials longer than five characters are treated as SS3. For example "12345" is not, "123456" is.
 */
fun String.isSS3() = length > SS2_SENSOR_SERIAL_LENGTH

fun Event.removeVideoClip(context: Context, clipId: Long): Event =
    Event(
        context,
        remoteEvent.copy(
            video = Video(
                video.clips.map {
                    // Keeps the clip in the list but zeroes it out, so clip positions stay the
                    // same.
                    if (it.clipId == clipId) {
                        it.copy(
                            preRoll = 0,
                            postRoll = 0,
                            recordingLinks = RecordingLinks(),
                        )
                    } else {
                        it
                    }
                },
            ),
        ),
    )

val Event.pcsTimestamp: Instant get() {
    // Prefers the first-frame time from the metadata and falls back to the event timestamp when it
    // is null.
    val timestamp = this.pcsMetadata?.firstFrameTime ?: this.timestamp
    return Instant.ofEpochSecond(timestamp)
}

fun Event.isMotionDetectedEvent(): Boolean = this.eventType == EventType.PIR

/** The event is the one a monitoring signal names: the same raw CID and the same zone. */
fun Event.isEqualsToMonitoringEvent(cid: Int, zoneId: String): Boolean =
    remoteEvent.cid == cid && this.zoneId == zoneId

/** The event's camera recorded, yet each clip was removed (zeroed out), so there is none to play. */
val Event.cameraUnavailable: Boolean
    get() = hasVideo() && video.clips.all { it.duration.isZero }

/** The event has at least one clip that can be played. */
val Event.recordingAvailable: Boolean
    get() = hasVideo() && !cameraUnavailable

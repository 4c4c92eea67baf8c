/*
 * Lists the places a recorded clip can be opened from, each paired with a lowercase string for
 * analytics.
 */
package com.normetra.mobile.features.media.video.recorded_player

enum class RecordedClipLaunchSource(val analyticsName: String) {
    TIMELINE("timeline"),
    CAMERA_CARD("camera_card"),
    NOTIFICATION("notification"),
    LIVE_STREAM("live_stream"),
    LIVE_STREAM_REC_PREVIEW("live_stream_recording_preview"),
    ALARM_EXPERIENCE("alarm_experience"),
    RECENT_EVENT_CARD("recent_event_card")
}

/*
 * Result of looking for a recording: Found carries the camera UUID and matching event, NotFound
 * only the camera name.
 */
package com.normetra.mobile.features.media.video.live_player

import com.normetra.mobile.services.socketlink.Event

sealed class RecordingSearchResult {
    data class Found(val cameraUuid: String, val event: Event) : RecordingSearchResult()
    data class NotFound(val cameraName: String) : RecordingSearchResult()
}

/*
 * Holds the clip list, the shared end timestamp and the 0 to 1 playback progress for one event
 * video.
 */
package com.normetra.mobile.features.dashboard.timeline2

data class EventVideoUiState(
    val clips: List<EventVideoUiClip> = emptyList(),
    val endTime: Long = 0,
    val playbackProgress: Float = 0f
)

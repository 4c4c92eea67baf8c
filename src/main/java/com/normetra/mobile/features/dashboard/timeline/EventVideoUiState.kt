/*
 * Groups the clips, end time and playback progress; only shouldShowPlayButton has no default and
 * must be passed.
 */
package com.normetra.mobile.features.dashboard.timeline

data class EventVideoUiState(
    val clips: List<EventVideoUiClip> = listOf(),
    val endTime: Long = 0L,
    val playbackProgress: Float = 0.0f,
    val shouldShowPlayButton: Boolean
)

/*
 * Immutable UI model of one event video clip. Its length, download progress and state default to
 * 0, 0f and NoContent.
 */
package com.normetra.mobile.features.dashboard.timeline2

data class EventVideoUiClip(
    val id: Long,
    val cameraName: String,
    val aspectRatio: Float,
    val startTime: Long,
    val length: Int = 0,
    val downloadProgress: Float = 0f,
    val state: EventVideoUiClipState = EventVideoUiClipState.NoContent,
)

/*
 * Immutable UI snapshot of one event video clip; a new clip starts with zero length and progress,
 * no content, and no starter.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@Stable
@Immutable
data class EventVideoUiClip(
    val id: Long,
    val cameraName: String,
    val aspectRatio: Float,
    val startTime: Long,
    val length: Int = 0,
    val downloadProgress: Float = 0f,
    val state: EventVideoUiClipState = EventVideoUiClipState.NoContent,
    val startedBy: String? = null,
)

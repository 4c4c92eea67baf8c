package com.normetra.mobile.features.dashboard.timeline2

import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

// Emits the range from the earliest clip start to the end time once every clip is initialized and at least one is playable.
internal fun Flow<EventVideoUiState>.playbackRange(): Flow<LongRange> =
    filter { state ->
        state.clips.all { it.isInitialized() } && state.clips.any { it.isPlayable() }
    }.map { state ->
        state.clips.minOf { it.startTime }..state.endTime
    }

internal fun LongRange.playbackFlow(): Flow<Pair<Long, Float>> {
    // Progress is index divided by the range's span, so the last value is 1.0; for 0..4 the
    // progress runs 0, 0.25, 0.5, 0.75, 1.0.
    val stepCount = (last - first).toFloat()
    return flow {
        // Playback loops: restart from the beginning of the range after the last step.
        while (true) {
            // Emits one value per point in the range, in ascending order.
            this@playbackFlow.forEachIndexed { index, it ->
                emit(it to (index / stepCount))
            }
        }
    }
}

/**
 * Any download beyond the threshold counts as initialized; otherwise only NoContent still waits.
 */
internal fun EventVideoUiClip.isInitialized(): Boolean = downloadProgress > MINIMUM_PERCENTAGE_DOWNLOADED_TO_START_PLAYBACK || when (state) {
    is EventVideoUiClipState.Frame -> true
    is EventVideoUiClipState.FrameNotAvailable -> true
    EventVideoUiClipState.CommunicationError -> true
    is EventVideoUiClipState.NotAvailable -> true
    EventVideoUiClipState.NoContent -> false
    EventVideoUiClipState.Removed -> true
}

/**
 * A clip with positive length is playable whatever its state.
 */
fun EventVideoUiClip.isPlayable(): Boolean = length > 0 || when (state) {
    is EventVideoUiClipState.Frame -> true
    is EventVideoUiClipState.FrameNotAvailable -> true
    EventVideoUiClipState.CommunicationError -> false
    EventVideoUiClipState.NoContent -> false
    is EventVideoUiClipState.NotAvailable -> false
    EventVideoUiClipState.Removed -> false
}

/**
 * Only Frame and FrameNotAvailable carry a bitmap; every other state yields null.
 */
internal fun EventVideoUiClipState.currentBitmap(): ImageBitmap? = when (this) {
    is EventVideoUiClipState.Frame -> bitmap
    is EventVideoUiClipState.FrameNotAvailable -> bitmap
    else -> null
}

private const val MINIMUM_PERCENTAGE_DOWNLOADED_TO_START_PLAYBACK = 0

/*
 * Turns timeline UI state into a looping playback position stream. playbackRange waits until every
 * clip is initialized and at least one is playable, then spans the earliest clip start to the
 * state's end time. playbackFlow walks that range repeatedly, pairing each position with its
 * progress fraction.
 */
@file:JvmName("EventVideoViewModelKt")

package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlin.ranges.LongRange

private const val MINIMUM_PERCENTAGE_DOWNLOADED_TO_START_PLAYBACK = 0

internal fun playbackFlow(range: LongRange): Flow<Pair<Long, Float>> {
    // For 100..200 this is 100, so position 150 reports 0.5; a single-position range gives 0,
    // raised to 1 to avoid dividing by zero.
    val steps = (range.last - range.first).toFloat().coerceAtLeast(1f)

    // Emits each position with its progress fraction, restarting from the beginning forever
    return flow {
        // For a non-empty range this loop never completes, so collectors must cancel it.
        while (!range.isEmpty()) {
            range.forEachIndexed { index, value ->
                emit(value to index / steps)
            }
        }
    }
}

/**
 * Only the two frame states carry a bitmap; every other state yields null.
 */
internal fun EventVideoUiClipState.currentBitmap(): ImageBitmap? =
    when (this) {
        is EventVideoUiClipState.Frame -> bitmap
        is EventVideoUiClipState.FrameNotAvailable -> bitmap
        else -> null
    }

internal fun EventVideoUiClip.isInitialized(): Boolean =
    downloadProgress > 0f || state.let {
        when (it) {
            EventVideoUiClipState.NoContent -> false
            EventVideoUiClipState.Removed -> true
            EventVideoUiClipState.CommunicationError -> true
            is EventVideoUiClipState.NotAvailable -> true
            is EventVideoUiClipState.Frame -> true
            is EventVideoUiClipState.FrameNotAvailable -> true
        }
    }

fun EventVideoUiClip.isPlayable(): Boolean =
    length > 0 || state.let {
        when (it) {
            EventVideoUiClipState.NoContent -> false
            EventVideoUiClipState.Removed -> false
            EventVideoUiClipState.CommunicationError -> false
            is EventVideoUiClipState.NotAvailable -> false
            is EventVideoUiClipState.Frame -> true
            is EventVideoUiClipState.FrameNotAvailable -> true
        }
    }

internal fun Flow<EventVideoUiState>.playbackRange(): Flow<LongRange> =
    filter {
        it.clips.all { clip ->
            clip.isInitialized()
        } && it.clips.any { clip ->
            clip.isPlayable()
        }
    }.map {
        // An empty clip list fails the any check above, so min never sees an empty list.
        val start = it.clips.map { clip -> clip.startTime }.min()
        val end = it.endTime

        LongRange(
            start = start,
            endInclusive = end
        )
    }

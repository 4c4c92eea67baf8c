/*
 * A closed set of the display states an event video clip can take, ranging from NoContent through
 * errors and processing to a loaded frame bitmap.
 */
package com.normetra.mobile.features.dashboard.timeline2

import androidx.compose.ui.graphics.ImageBitmap

sealed class EventVideoUiClipState {
    object NoContent : EventVideoUiClipState()
    object Removed : EventVideoUiClipState()
    object CommunicationError : EventVideoUiClipState()
    data class NotAvailable(
        val isProcessing: Boolean,
    ) : EventVideoUiClipState()

    data class Frame(val bitmap: ImageBitmap) : EventVideoUiClipState()
    /**
     * Holds the same processing flag as NotAvailable, plus a bitmap that may be null.
     */
    data class FrameNotAvailable(
        val isProcessing: Boolean,
        val bitmap: ImageBitmap?,
    ) : EventVideoUiClipState()
}

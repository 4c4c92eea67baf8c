/*
 * Defines the closed set of display states for one event video clip, so an exhaustive when over it
 * must cover every case.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.ui.graphics.ImageBitmap

sealed class EventVideoUiClipState {
    data class Frame(val bitmap: ImageBitmap) : EventVideoUiClipState()
    /**
     * Unlike Frame, the bitmap here may be null, and the processing flag comes with it.
     */
    data class FrameNotAvailable(val isProcessing: Boolean, val bitmap: ImageBitmap?) : EventVideoUiClipState()
    object Removed : EventVideoUiClipState()
    object NoContent : EventVideoUiClipState()
    object CommunicationError : EventVideoUiClipState()
    data class NotAvailable(val isProcessing: Boolean) : EventVideoUiClipState()
}

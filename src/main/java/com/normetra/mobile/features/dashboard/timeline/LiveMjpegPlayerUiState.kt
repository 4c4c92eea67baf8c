/*
 * Models the live MJPEG player's screen states, each carrying the aspect ratio the view reserves
 * for the stream.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.ui.graphics.ImageBitmap

sealed class LiveMjpegPlayerUiState(val aspectRatio: Float = DEFAULT_ASPECT_RATIO) {
    /**
     * Idle uses the default aspect ratio; Playing also holds the latest frame.
     */
    object Idle : LiveMjpegPlayerUiState()

    class Loading(aspectRatio: Float) : LiveMjpegPlayerUiState(aspectRatio)

    class Playing(val currentFrame: ImageBitmap, aspectRatio: Float) :
        LiveMjpegPlayerUiState(aspectRatio)

    class Error(val throwable: Throwable, aspectRatio: Float) : LiveMjpegPlayerUiState(aspectRatio)
}

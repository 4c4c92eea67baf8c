/*
 * Models the live MJPEG player's screen states; each one carries an aspect ratio, and Idle takes
 * the default one.
 */
package com.normetra.mobile.features.dashboard.timeline2

import androidx.compose.ui.graphics.ImageBitmap

sealed class LiveMjpegPlayerUiState(val aspectRatio: Float = DEFAULT_ASPECT_RATIO) {
    object Idle : LiveMjpegPlayerUiState()
    class Loading(aspectRatio: Float) : LiveMjpegPlayerUiState(aspectRatio)
    class Playing(val currentFrame: ImageBitmap, aspectRatio: Float) : LiveMjpegPlayerUiState(aspectRatio)
    class Error(val throwable: Throwable, aspectRatio: Float) : LiveMjpegPlayerUiState(aspectRatio)
}

/*
 * Streaming-error states that follow the init-error states, except that Error carries only a
 * StreamingErrorUiState.
 */
package com.normetra.mobile.features.media.video.common

sealed class CameraStreamingErrorData {
    data object Uninitialized : CameraStreamingErrorData()
    data object Empty : CameraStreamingErrorData()
    data object CameraNotFound : CameraStreamingErrorData()
    data class Error(
        val cameraErrorUiState: StreamingErrorUiState
    ) : CameraStreamingErrorData()
}

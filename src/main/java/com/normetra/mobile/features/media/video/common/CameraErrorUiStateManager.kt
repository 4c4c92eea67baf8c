/*
 * Exposes camera init and streaming errors as flows, set up for one camera UUID, with streaming
 * errors reported and then marked handled.
 */
package com.normetra.mobile.features.media.video.common

import kotlinx.coroutines.flow.Flow

interface CameraErrorUiStateManager {
    val cameraInitErrorFlow: Flow<CameraInitErrorData>
    val streamingErrorFlow: Flow<CameraStreamingErrorData>
    fun initialize(cameraUuid: String)
    fun onStreamingError(cameraStreamingErrorType: CameraStreamingErrorType)
    fun onStreamingErrorHandled()
}

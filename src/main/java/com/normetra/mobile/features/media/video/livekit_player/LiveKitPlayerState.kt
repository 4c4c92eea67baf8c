/*
 * Models the LiveKit player's lifecycle as a sealed hierarchy, so a `when` over the state can be
 * exhaustive. Phases with no payload are singleton objects. Phases that carry a connection event
 * or error details are data classes, compared by value.
 */
package com.normetra.mobile.features.media.video.livekit_player

import com.normetra.mobile.features.media.video.common.CameraInitErrorUiState
import com.normetra.mobile.features.media.video.common.StreamConnectionEvent
import com.normetra.mobile.features.media.video.common.StreamingErrorUiState
import com.normetra.mobile.network.data.PbDeviceInitializationError

internal sealed class LiveKitPlayerState {
    data object Idle : LiveKitPlayerState()
    data object Started : LiveKitPlayerState()
    data object Connecting : LiveKitPlayerState()
    data object Reconnected : LiveKitPlayerState()
    data object Stopped : LiveKitPlayerState()
    data object Disconnected : LiveKitPlayerState()

    data class Connected(
        val connectedEvent: StreamConnectionEvent.Connected<*>,
    ) : LiveKitPlayerState()

    /**
     * Pairs the display state for the camera error with the raw device initialization error code.
     */
    data class CameraInitError(
        val cameraInitErrorUiState: CameraInitErrorUiState,
        val errorCode: PbDeviceInitializationError,
    ) : LiveKitPlayerState()

    data class CameraStreamingError(
        val streamingErrorUiState: StreamingErrorUiState,
    ) : LiveKitPlayerState()
}

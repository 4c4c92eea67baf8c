/*
 * Turns camera streaming errors from a flow into the player's full-screen error state, hiding the
 * loader and disabling back press. Empty and uninitialized values are ignored, and a missing
 * camera throws, ending collection.
 */
package com.normetra.mobile.features.media.video.livekit_player

import com.normetra.mobile.features.media.video.common.CameraStreamingErrorData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class StreamingErrorCollector(
    private val viewModel: LiveKitPlayerViewModel,
) : FlowCollector<CameraStreamingErrorData> {
    override suspend fun emit(value: CameraStreamingErrorData) =
        when (value) {
            CameraStreamingErrorData.Empty -> {
                // do nothing
            }

            is CameraStreamingErrorData.Error -> {
                viewModel._uiState.update {
                    it.copy(
                        playerState = LiveKitPlayerState.CameraStreamingError(value.cameraErrorUiState),
                        loadingUiState = LoadingUiState.Invisible,
                        showFs = true,
                        backPressEnabled = false,
                    )
                }
                // This runs only after the state update, so the manager hears that the error was
                // handled once the error state is already set.
                viewModel.cameraErrorUiStateManager.onStreamingErrorHandled()
            }

            CameraStreamingErrorData.Uninitialized -> {
                // do nothing
            }

            CameraStreamingErrorData.CameraNotFound ->
                error("Camera cannot be null")
        }
}

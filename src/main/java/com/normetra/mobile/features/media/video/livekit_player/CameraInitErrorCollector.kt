/*
 * Reacts to camera-initialization results by driving the LiveKit player view model. An empty
 * result starts the connection, and an error is logged to analytics and turned into a full-screen
 * error state. An uninitialized result is ignored, and a missing camera throws.
 */
package com.normetra.mobile.features.media.video.livekit_player

import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.features.media.video.common.CameraInitErrorData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CameraInitErrorCollector(
    private val viewModel: LiveKitPlayerViewModel,
    private val context: CoroutineContext,
) : FlowCollector<CameraInitErrorData> {
    override suspend fun emit(value: CameraInitErrorData) =
        when (value) {
            CameraInitErrorData.Empty -> {
                // Connects using the coroutine context given at construction, not the collector's
                // own.
                viewModel.connect(context)
            }

            is CameraInitErrorData.Error -> {
                viewModel.playerActionsAnalyticsLogger
                    .onPlayerInitializationError(
                        initError = value.cameraSetupError.code.toSs(),
                    )
                // update applies the copy atomically, so another writer to the same state in the
                // meantime is not lost.
                viewModel._uiState.update {
                    it.copy(
                        playerState =
                            LiveKitPlayerState.CameraInitError(
                                cameraInitErrorUiState = value.cameraInitErrorUiState,
                                errorCode = value.cameraSetupError.code,
                            ),
                        loadingUiState = LoadingUiState.Invisible,
                        showFs = true,
                        backPressEnabled = false,
                    )
                }
            }

            CameraInitErrorData.Uninitialized -> {
                // Do nothing
            }

            // error throws IllegalStateException, which leaves emit and ends the collection of the
            // flow.
            CameraInitErrorData.CameraNotFound ->
                error("Camera cannot be null")
        }
}

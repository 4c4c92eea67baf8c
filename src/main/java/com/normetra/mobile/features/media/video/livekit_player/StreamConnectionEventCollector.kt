/*
 * Translates stream connection events into view model calls, analytics logs and UI state updates.
 * Started, Dropped and ConnectionFailed events cancel the pending start-timeout handler. Started
 * also replaces any running stats collection job with a new one in the view model scope, and
 * Stopped cancels that job. Agent presence events map one to one onto agent UI states.
 */
package com.normetra.mobile.features.media.video.livekit_player

import androidx.lifecycle.viewModelScope
import com.normetra.mobile.features.media.video.common.CameraStreamingErrorType
import com.normetra.mobile.features.media.video.common.ParticipantType
import com.normetra.mobile.features.media.video.common.StreamConnectionEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class StreamConnectionEventCollector(
    private val viewModel: LiveKitPlayerViewModel,
) : FlowCollector<StreamConnectionEvent> {
    override suspend fun emit(value: StreamConnectionEvent) {
        when (value) {
            is StreamConnectionEvent.Connected -> {
                viewModel.onConnectedEvent(value)
            }

            StreamConnectionEvent.Started -> {
                viewModel.streamStartTimeoutHandler?.cancel()
                viewModel.onStartedEvent()
                viewModel.playerActionsAnalyticsLogger.onPlaybackStarted()
                // Cancelling the previous job first means a repeated Started event leaves one
                // stats collector running, not two logging the same metrics.
                viewModel.statsCollectionJob?.cancel()
                viewModel.statsCollectionJob =
                    viewModel.viewModelScope.launch {
                        viewModel.statsCollector.statsCollectingFlow().collect {
                            viewModel.playerActionsAnalyticsLogger.onMetricsReceived(it)
                        }
                    }
            }

            StreamConnectionEvent.Stopped -> {
                viewModel.statsCollectionJob?.cancel()
            }

            StreamConnectionEvent.Disconnected -> {
                viewModel.onDisconnectedEvent()
            }

            StreamConnectionEvent.Reconnected -> {
                viewModel.onReconnectedEvent()
            }

            is StreamConnectionEvent.Dropped -> {
                viewModel.streamStartTimeoutHandler?.cancel()
                // A drop by the USER participant takes the generic unable-to-stream path. Any
                // other participant type is logged as a camera drop and goes through the camera
                // error manager instead.
                if (value.participantType == ParticipantType.USER) {
                    viewModel.playerActionsAnalyticsLogger.onPlaybackDropped("Player_Dropped")
                    viewModel.onUnableToStreamError()
                } else {
                    viewModel.playerActionsAnalyticsLogger.onPlaybackDropped("Camera_Dropped")
                    viewModel.cameraErrorUiStateManager.onStreamingError(CameraStreamingErrorType.CONNECTION_DROPPED_ERROR)
                }
            }

            StreamConnectionEvent.ConnectionFailed -> {
                viewModel.streamStartTimeoutHandler?.cancel()
                viewModel.playerActionsAnalyticsLogger.onPlaybackFailed("Room_Connection_Failed", "Server_Error")
                viewModel.onUnableToStreamError()
            }

            is StreamConnectionEvent.AgentJoined -> {
                // isUserSpeaking is read here, so the log and the Joined state both record whether
                // the user was speaking when the agent arrived.
                viewModel.playerActionsAnalyticsLogger.onAgentViewing(value.joinedFirst, viewModel.isUserSpeaking)
                viewModel._uiState.update {
                    it.copy(
                        agentUiState =
                            AgentUiState.Joined(
                                joinedFirst = value.joinedFirst,
                                wasUserSpeaking = viewModel.isUserSpeaking,
                            ),
                    )
                }
            }

            is StreamConnectionEvent.AgentLeft -> {
                viewModel.playerActionsAnalyticsLogger.onAgentLeft()
                // Left, Muted and Unmuted replace the agent state outright, discarding the
                // joinedFirst details held by Joined.
                viewModel._uiState.update { it.copy(agentUiState = AgentUiState.Left) }
            }

            is StreamConnectionEvent.AgentMuted -> {
                viewModel.playerActionsAnalyticsLogger.onAgentMuted()
                viewModel._uiState.update { it.copy(agentUiState = AgentUiState.Muted) }
            }

            is StreamConnectionEvent.AgentUnmuted -> {
                viewModel.playerActionsAnalyticsLogger.onAgentUnmuted()
                viewModel._uiState.update { it.copy(agentUiState = AgentUiState.Unmuted) }
            }
        }
    }
}

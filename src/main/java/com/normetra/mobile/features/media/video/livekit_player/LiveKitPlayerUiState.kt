/*
 * Bundles the player state with display flags for loading, errors, overlay and agent. Every field
 * except playerState has a default, so only the state is needed.
 */
package com.normetra.mobile.features.media.video.livekit_player

internal data class LiveKitPlayerUiState(
    val playerState: LiveKitPlayerState,
    val loadingUiState: LoadingUiState = LoadingUiState.Invisible,
    val isErrorUiVisible: Boolean = false,
    val isVideoPlayOverlayVisible: Boolean = false,
    val agentUiState: AgentUiState = AgentUiState.None,
    val livestreamId: String = "",
)

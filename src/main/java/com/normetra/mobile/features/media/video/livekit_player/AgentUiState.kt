/*
 * Closed set of states for an agent in the player UI; only Joined carries data, about who joined
 * first and whether the user was speaking.
 */
package com.normetra.mobile.features.media.video.livekit_player

sealed class AgentUiState {
    data object None : AgentUiState()

    data class Joined(val joinedFirst: Boolean, val wasUserSpeaking: Boolean) : AgentUiState()

    data object Muted : AgentUiState()

    data object Unmuted : AgentUiState()

    data object Left : AgentUiState()
}

/*
 * Says whether the player's loading indicator shows, and with which camera icon.
 */
package com.normetra.mobile.features.media.video.livekit_player

import com.normetra.mobile.compose_ui.utility.ImageResource

sealed class LoadingUiState {
    data class Visible(
        val cameraLoadingIcon: ImageResource,
    ) : LoadingUiState()

    data object Invisible : LoadingUiState()
}

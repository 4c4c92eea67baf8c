/*
 * Holds the fullscreen viewer's UI flags and optional upsell banner as an immutable value, with
 * every field defaulting to false or null.
 */
package com.normetra.mobile.features.media.video.live_player

import com.normetra.mobile.network.apphubservice.responses.SsUpsell

data class CameraLiveViewerFullscreenUiState(
    val isSendingAudio: Boolean = false,
    val upsellBannerDismissed: Boolean = false,
    val upsellBanner: SsUpsell? = null,
    val manageRecordingsAvailable: Boolean = false,
    val isSearchingRecordings: Boolean = false
)

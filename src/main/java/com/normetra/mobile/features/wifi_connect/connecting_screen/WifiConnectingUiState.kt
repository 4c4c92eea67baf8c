package com.normetra.mobile.features.wifi_connect.connecting_screen

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.StringResourceType

/**
 * Immutable snapshot of the connecting screen, which the view model replaces through copy;
 * bleConnectionLost stays false until a failure other than a network setup error.
 */
data class WifiConnectingUiState(
    val label: StringResourceType,
    val headline: StringResourceType,
    val body: StringResourceType?,
    val image: ImageResource?,
    val nextButtonText: StringResourceType? = null,
    val isConnecting: Boolean = true,
    val bleConnectionLost: Boolean = false,
)

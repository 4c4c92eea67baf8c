/*
 * Fixed content of the Wi-Fi error screen, where nullable fields mark optional parts. In every
 * state the view model builds, at most one of the secondary button and the link text is set.
 */
package com.normetra.mobile.features.wifi_connect.error_screen

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.StringResourceType

internal data class WifiConnectErrorUiState(
    val label: StringResourceType,
    val headline: StringResourceType,
    val body: StringResourceType?,
    val primaryButtonAction: ErrorActionType,
    val secondaryButtonAction: ErrorActionType?,
    val linkButtonText: StringResourceType?,
    val image: ImageResource?,
)

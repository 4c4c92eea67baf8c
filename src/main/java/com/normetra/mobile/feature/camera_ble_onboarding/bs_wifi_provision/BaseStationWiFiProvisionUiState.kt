/*
 * Immutable screen state that holds display text, an optional illustration, a processing flag and
 * a list of provisioning result events.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.bs_wifi_provision

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * The defaults give an idle state with no events pending.
 */
internal data class BaseStationWiFiProvisionUiState(
    val label: CharSequenceHolder,
    val headline: CharSequenceHolder,
    val body: CharSequenceHolder,
    val illustration: ImageResource?,
    val isProcessing: Boolean = false,
    val uiEvents: List<BaseStationWiFiProvisionUiEvent> = emptyList(),
)

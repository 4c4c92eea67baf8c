/*
 * Screen state for the chime update step. uiEvents keeps pending one-shot events until the screen
 * reports them handled.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.settings.chime

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder

internal data class UiState(
    val headline: CharSequenceHolder,
    val supportingText: CharSequenceHolder? = null,
    val image: ImageResource?,
    val isLoading: Boolean = true,
    val uiEvents: List<UiEvent> = emptyList(),
)

/*
 * Screen state: processing flag, StringResources texts and a list of UiEvent values.
 */
package com.normetra.mobile.features.dashboard.onboarding.video_verification

internal data class UiState(
    val isProcessing: Boolean,
    val stringResources: StringResources,
    val events: List<UiEvent>,
)

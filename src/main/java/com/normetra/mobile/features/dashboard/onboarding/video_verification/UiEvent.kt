/*
 * Two event values, EnableFail and EnableSuccess, that UiState lists in its events.
 */
package com.normetra.mobile.features.dashboard.onboarding.video_verification

internal sealed class UiEvent {
    data object EnableFail : UiEvent()
    data object EnableSuccess : UiEvent()
}

/*
 * Toggle state for beta interest: idle, a request in flight for the chosen value, the loaded
 * enrollment, or a failed request.
 */
package com.normetra.mobile.features.beta_hub.overview

sealed class BetaHubOverviewInterestUiState {
    data object Idle : BetaHubOverviewInterestUiState()
    data class Requesting(val enroll: Boolean) : BetaHubOverviewInterestUiState()
    data class Loaded(val isEnrolled: Boolean) : BetaHubOverviewInterestUiState()
    data class Error(val enroll: Boolean) : BetaHubOverviewInterestUiState()
}

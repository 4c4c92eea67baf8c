/*
 * The four states the beta interest fragment renders: offer, loading, enrolled and failed.
 */
package com.normetra.mobile.features.beta_hub

sealed class BetaHubBetaInterestUiState {
    object BetaInterest : BetaHubBetaInterestUiState()
    object BetaInterestEnrolled : BetaHubBetaInterestUiState()
    object BetaEnrollLoading : BetaHubBetaInterestUiState()
    object BetaInterestFailed : BetaHubBetaInterestUiState()
}

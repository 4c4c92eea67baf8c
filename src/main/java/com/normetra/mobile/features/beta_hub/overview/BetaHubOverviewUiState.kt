/*
 * Screen state for the beta list: loading, failed, or loaded with the beta details.
 */
package com.normetra.mobile.features.beta_hub.overview

sealed class BetaHubOverviewUiState {
    object Loading : BetaHubOverviewUiState()
    object Error : BetaHubOverviewUiState()
    data class Loaded(val betas: List<BetaHubOverViewDetailsLocal>) : BetaHubOverviewUiState()
}

/*
 * Models the onboarding screen as loading, failed or loaded. Only the loaded state carries the
 * details, a request state that starts at Idle and an optional pending event.
 */
package com.normetra.mobile.features.beta_hub.onboarding

import com.normetra.mobile.features.beta_hub.common.BetaHubRequestState

sealed class BetaOnboardingUiState {

    data class Loaded(
        val details: BetaHubOnboardingLocal,
        val requestState: BetaHubRequestState = BetaHubRequestState.Idle,
        val uiEvent: BetaOnboardingUiEvent? = null

    ) : BetaOnboardingUiState()

    data object Loading : BetaOnboardingUiState()

    data object Error : BetaOnboardingUiState()
}

package com.normetra.mobile.features.beta_hub.onboarding

import com.normetra.mobile.features.beta_hub.common.BetaHubRequestState

/**
 * Represents the state of the Terms of Service section within the Beta Hub's onboarding screen.
 *
 * @param isTermsServiceViewed Whether the user has viewed the terms of service.
 * @param isTermsServiceChecked Whether the user has checked the box to accept the terms.
 * @param uiEvent The current [BetaHubRequestState] of the request. Defaults to
 *   [BetaHubRequestState.Idle].
 */
data class BetaHubOnBoardingTermServiceState(
    val isTermsServiceViewed: Boolean,
    val isTermsServiceChecked: Boolean,
    val uiEvent: BetaHubRequestState = BetaHubRequestState.Idle,
)

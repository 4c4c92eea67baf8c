/*
 * Events for onboarding; the only one signals that enrollment succeeded.
 */
package com.normetra.mobile.features.beta_hub.onboarding

sealed interface BetaOnboardingUiEvent {
    data object EnrollmentSucceeded : BetaOnboardingUiEvent
}

/*
 * Models the plan explanation screen as exactly one of three states: loading, failed with a
 * Throwable, or loaded with plan details.
 */
package com.normetra.mobile.features.settings.plan_billing

sealed class PlanExplanationUiState {
    object Loading : PlanExplanationUiState()
    data class Error(val error: Throwable) : PlanExplanationUiState()
    /**
     * Price and billing period may be null, and the four capability flags are held apart from the
     * feature list.
     */
    data class Loaded(
        val planName: String,
        val planPrice: String?,
        val billingPeriod: String?,
        val features: List<FeatureItem>,
        val hasLiveGuard: Boolean,
        val hasPoliceDispatch: Boolean,
        val hasGuardDispatch: Boolean,
        val hasCtcAvailable: Boolean,
    ) : PlanExplanationUiState()
}

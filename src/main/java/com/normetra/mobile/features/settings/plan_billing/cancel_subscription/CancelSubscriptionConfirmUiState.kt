/*
 * Immutable screen state: loading and error flags plus pending one-shot events that the UI has not
 * yet handled.
 */
package com.normetra.mobile.features.settings.plan_billing.cancel_subscription

data class CancelSubscriptionConfirmUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val events: List<CancelSubscriptionConfirmEvent> = emptyList(),
)

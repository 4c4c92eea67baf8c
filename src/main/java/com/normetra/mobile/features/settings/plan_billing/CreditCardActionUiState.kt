/*
 * Screen state: a loading state, starting as Loading, plus pending one-time events.
 */
package com.normetra.mobile.features.settings.plan_billing

data class CreditCardActionUiState(
    val loadingState: CreditCardActionLoadingState = CreditCardActionLoadingState.Loading,
    val uiEvents: List<CreditCardActionUiEvent> = emptyList(),
) {
}

/*
 * The snapshot the screen renders: a loading flag, the profile data, and events still waiting for
 * eventHandled.
 */
package com.normetra.mobile.features.settings.plan_billing

data class ManagePaymentMethodsUiState(
    val isLoading: Boolean,
    val managePaymentMethodsData: ManagePaymentMethodsData = ManagePaymentMethodsData(),
    val uiEvents: List<ManagePaymentMethodsUiEvent> = emptyList(),
)

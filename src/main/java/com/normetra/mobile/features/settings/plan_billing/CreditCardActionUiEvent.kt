/*
 * One-time events kept in the UI state until marked handled.
 */
package com.normetra.mobile.features.settings.plan_billing

sealed class CreditCardActionUiEvent {
    data object RefreshFinished : CreditCardActionUiEvent()
}

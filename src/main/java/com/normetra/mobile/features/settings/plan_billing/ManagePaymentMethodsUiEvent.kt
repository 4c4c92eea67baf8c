/*
 * One-shot screen events; the view model queues LoadFailed when a profile refresh fails.
 */
package com.normetra.mobile.features.settings.plan_billing

sealed class ManagePaymentMethodsUiEvent {
    data object LoadFailed : ManagePaymentMethodsUiEvent()
}

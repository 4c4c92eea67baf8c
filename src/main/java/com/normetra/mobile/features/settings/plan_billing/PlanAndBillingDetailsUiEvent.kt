/*
 * One-off events queued in the detail UI state's uiEvents list: launching the upsell, or reporting
 * that loading failed.
 */
package com.normetra.mobile.features.settings.plan_billing

internal sealed class PlanAndBillingDetailsUiEvent {
    data object LaunchUpsell : PlanAndBillingDetailsUiEvent()
    data object LoadFailed : PlanAndBillingDetailsUiEvent()
}

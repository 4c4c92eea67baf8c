/*
 * The screens a PlanAndBillingNavGraph can start on, mapped to routes by getStartDestination.
 */
package com.normetra.mobile.features.settings.plan_billing

enum class PlanAndBillingNavGraphDestination {
    PlanAndBillingDetailDestination,
    ManagePaymentMethodsDestination,
}

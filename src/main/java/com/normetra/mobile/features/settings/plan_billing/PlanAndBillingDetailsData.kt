/*
 * An immutable plan summary held in the detail UI state; by default it has an empty name and
 * price, is not paused, has no billing period and shows the moving button.
 */
package com.normetra.mobile.features.settings.plan_billing

import com.normetra.mobile.network.yodaservice.enums.BillingPeriod

internal data class PlanAndBillingDetailsData(
    val planName: String = "",
    val planPrice: String = "",
    val planPaused: Boolean = false,
    val billingPeriod: BillingPeriod? = null,
    val showMovingButton: Boolean = true,
)

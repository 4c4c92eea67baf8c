package com.normetra.mobile.features.settings.plan_billing

import kotlinx.serialization.Serializable

/**
 * The entry field selects which destination the graph opens first.
 */
@Serializable
data class PlanAndBillingNavGraph(
    val entry: PlanAndBillingNavGraphDestination,
)

/*
 * A data-free serializable object used as the type-safe route for the detail destination, which is
 * also the graph's default start.
 */
package com.normetra.mobile.features.settings.plan_billing

import kotlinx.serialization.Serializable

@Serializable
object PlanAndBillingDetailRoute

/*
 * Serializable plan details whose name and subscription features both default to null when absent.
 */
package com.normetra.mobile.network.gatewayservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class CapabilityPlanDetails(
    val capabilityPlanName: String? = null,
    val subscriptionFeatures: PreactivationSubscriptionFeatures? = null,
)

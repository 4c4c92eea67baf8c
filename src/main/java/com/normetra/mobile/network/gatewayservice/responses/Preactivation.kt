/*
 * Carries one preactivation decoded with kotlinx.serialization: the ids, billing info and
 * monitoring location are required, while missing plan details become null and missing validation
 * status gets a fresh ValidationStatus.
 */
package com.normetra.mobile.network.gatewayservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class Preactivation(
    val preactivationId: String,
    val capabilityPlanId: String,
    val capabilityPlanDetails: CapabilityPlanDetails? = null,
    val accountId: String,
    val billingInfo: BillingInfo,
    val monitoringLocation: PreactMonitoringLocation,
    val validationStatus: ValidationStatus? = ValidationStatus()
)

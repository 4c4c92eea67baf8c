/*
 * Holds an optional professional-monitoring flag that decodes to null, not false, when the field
 * is absent.
 */
package com.normetra.mobile.network.gatewayservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class PreactivationSubscriptionFeatures(
    val isProfessionallyMonitored: Boolean? = null
)

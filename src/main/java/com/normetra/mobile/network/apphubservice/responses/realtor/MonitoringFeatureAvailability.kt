/*
 * Availability flags for a monitoring feature; any flag missing when decoded becomes false.
 */
package com.normetra.mobile.network.apphubservice.responses.realtor

import kotlinx.serialization.Serializable

@Serializable
data class MonitoringFeatureAvailability(
    val isAvailable: Boolean = false,
    val isEditable: Boolean = false,
    val isEnabledInOptInFlow: Boolean = false
)

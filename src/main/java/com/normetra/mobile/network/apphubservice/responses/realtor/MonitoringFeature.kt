/*
 * Describes one monitoring feature decoded from a response; a missing field becomes null.
 */
package com.normetra.mobile.network.apphubservice.responses.realtor

import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag
import kotlinx.serialization.Serializable

/**
 * Missing availability decodes to an all-false instance, so it is never null.
 */
@Serializable
data class MonitoringFeature(
    val name: MonitoringFeatureFlag? = null,
    val enabled: Boolean? = null,
    val options: String? = null,
    val consent: MonitoringFeatureConsent? = null,
    val availability: MonitoringFeatureAvailability = MonitoringFeatureAvailability()
)

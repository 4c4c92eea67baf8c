package com.normetra.mobile.features.outdoor_monitoring.data.models.service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One outdoor monitoring service feature: whether the location is enrolled in it ("value") and
 * whether it is disabled.
 */
@Serializable
data class PcsServiceFeaturesType(
    @SerialName("value") val isEnrolled: Boolean,
    val disabled: Boolean,
)

/*
 * A serializable pair of optional Long start and end values, both defaulting to null.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models.service

import kotlinx.serialization.Serializable

@Serializable
data class PcsServicePausedMonitoringFeature(
    val start: Long?= null,
    val end: Long?= null,
)

/*
 * Immutable snapshot that pairs the loaded location id with its features; both start out empty.
 */
package com.normetra.mobile.data.repositories.monitoring

import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringFeature

internal data class LocationMonitoringState(
    val locationId: String? = null,
    val features: List<MonitoringFeature> = emptyList()
)

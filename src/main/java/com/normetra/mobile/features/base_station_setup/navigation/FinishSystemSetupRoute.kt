/*
 * Serializable navigation key for finishing system setup, carrying the OTA install source that is
 * passed on to analytics.
 */
package com.normetra.mobile.features.base_station_setup.navigation

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.analytics.OTAInstallAnalyticsRouteSource
import kotlinx.serialization.Serializable

@Serializable
data class FinishSystemSetupRoute(
    val source: OTAInstallAnalyticsRouteSource,
) : NavKey

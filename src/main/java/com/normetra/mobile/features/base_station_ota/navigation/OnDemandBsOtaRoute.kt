/*
 * Serializable navigation key carrying the disarmed flag and analytics source;
 * BaseStationOtaNavigationModule reads only source from it.
 */
package com.normetra.mobile.features.base_station_ota.navigation

import androidx.navigation3.runtime.NavKey

import com.normetra.mobile.analytics.OTAInstallAnalyticsRouteSource

import kotlinx.serialization.Serializable

@Serializable
data class OnDemandBsOtaRoute(
    val isDisarmed: Boolean,
    val source: OTAInstallAnalyticsRouteSource,
) : NavKey

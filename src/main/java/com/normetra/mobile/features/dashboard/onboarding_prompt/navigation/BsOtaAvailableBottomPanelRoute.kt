/*
 * Navigation key for an OTA-available bottom panel, carrying disarm state, the new version string,
 * an analytics source and the automatic-OTA flag.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt.navigation

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.analytics.OTAInstallAnalyticsRouteSource
import kotlinx.serialization.Serializable

@Serializable
data class BsOtaAvailableBottomPanelRoute(
    val isDisarmed: Boolean,
    val newVersion: String,
    val source: OTAInstallAnalyticsRouteSource,
    val automaticOtaEnabled: Boolean,
) : NavKey

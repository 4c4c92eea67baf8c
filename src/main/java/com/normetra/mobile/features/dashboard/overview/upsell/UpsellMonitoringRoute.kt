/*
 * Serializable navigation key for the monitoring upsell; source defaults to null when omitted.
 */
package com.normetra.mobile.features.dashboard.overview.upsell

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class UpsellMonitoringRoute(val source: String? = null) : NavKey

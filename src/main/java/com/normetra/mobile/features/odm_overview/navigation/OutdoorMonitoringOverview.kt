/*
 * A serializable navigation key for the outdoor monitoring overview, recording which entry point
 * opened it.
 */
package com.normetra.mobile.features.odm_overview.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class OutdoorMonitoringOverview(
    val source: OutdoorMonitoringOverviewSource
) : NavKey

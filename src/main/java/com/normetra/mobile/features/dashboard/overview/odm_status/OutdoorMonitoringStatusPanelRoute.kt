/*
 * Serializable navigation key that names the outdoor monitoring status panel as a destination.
 */
package com.normetra.mobile.features.dashboard.overview.odm_status

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object OutdoorMonitoringStatusPanelRoute : NavKey

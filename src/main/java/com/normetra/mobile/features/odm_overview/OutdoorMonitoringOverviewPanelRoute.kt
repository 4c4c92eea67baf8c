/*
 * Serializable Navigation 3 key without arguments, so every back stack entry for this panel is the
 * same instance.
 */
package com.normetra.mobile.features.odm_overview

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object OutdoorMonitoringOverviewPanelRoute : NavKey

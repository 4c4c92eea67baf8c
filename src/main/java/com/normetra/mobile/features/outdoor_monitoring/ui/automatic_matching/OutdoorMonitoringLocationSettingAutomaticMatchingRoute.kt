/*
 * Serializable navigation key that opens the automatic-matching setting screen.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.automatic_matching

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object OutdoorMonitoringLocationSettingAutomaticMatchingRoute: NavKey

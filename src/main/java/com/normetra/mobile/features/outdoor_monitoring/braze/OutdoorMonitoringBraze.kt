/*
 * Declares one suspending hook that sets up Braze for familiar faces from an activity.
 */
package com.normetra.mobile.features.outdoor_monitoring.braze

import androidx.activity.ComponentActivity

interface OutdoorMonitoringBraze {
    suspend fun initBrazeForFamiliarFaces(activity: ComponentActivity)
}

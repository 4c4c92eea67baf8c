/*
 * Implements OutdoorMonitoringBraze by attaching the Braze lifecycle observer to the activity.
 */
package com.normetra.mobile.utils.braze

import androidx.activity.ComponentActivity

import com.normetra.mobile.features.outdoor_monitoring.braze.OutdoorMonitoringBraze

internal class OutdoorMonitoringBrazeImpl : OutdoorMonitoringBraze {
    override suspend fun initBrazeForFamiliarFaces(activity: ComponentActivity) {
        // Logs ON_FAMILIAR_FACES on each resume of the activity.
        activity.initBraze(ON_FAMILIAR_FACES)
    }
}

/*
 * Reacts to the device finishing boot by queuing a WorkManager job that reinitializes geofences;
 * any other action, including a null intent, falls through the when and does nothing.
 */
package com.normetra.mobile.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.normetra.mobile.features.geofencing.worker.GeofenceReinitializeWorker
import timber.log.Timber

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_BOOT_COMPLETED -> handleGeofenceReboot(context)
        }
    }

    private fun handleGeofenceReboot(context: Context) {
        Timber.tag("GeofenceLog").d("Handling ACTION_BOOT_COMPLETED - reinitializing geofences")
        GeofenceReinitializeWorker.enqueueToWorkManager(context)
    }
}

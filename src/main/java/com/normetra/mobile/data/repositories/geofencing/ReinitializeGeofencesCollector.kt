/*
 * Watches lifecycle states and, on each RESUMED, asks the repository to set up its geofences
 * again. Other states are ignored, and failures are logged instead of ending collection.
 */
package com.normetra.mobile.data.repositories.geofencing

import androidx.lifecycle.Lifecycle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Re-registers the geofences each time the lifecycle reaches [Lifecycle.State.RESUMED].
 */
private class ReinitializeGeofencesCollector<T>(
    private val scope: CoroutineScope,
    private val geofenceRepository: GeofenceRepositoryImpl
) : FlowCollector<Lifecycle.State> {
    override suspend fun emit(value: Lifecycle.State) {
        if (value == Lifecycle.State.RESUMED)
            try {
                geofenceRepository.reinitializeGeofences()
            } catch (e: Throwable) {
                // Cancellation is rethrown so the collecting coroutine still stops; on the JVM
                // this is the same type that coroutines use.
                if (e is CancellationException) throw e
                Timber.tag("GeofenceLog").e(e, "Failed to reinitialize geofences on app launch")
            }
    }
}

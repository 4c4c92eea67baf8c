/*
 * Runs GeofenceRepository's geofence reinitialization as background work. enqueueToWorkManager
 * submits a one-time request under a fixed unique name. doWork resolves the repository from Koin
 * and calls reinitializeGeofences on the IO dispatcher. Cancellation is rethrown, and any other
 * exception is logged and becomes a failed result.
 */
package com.normetra.mobile.features.geofencing.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.normetra.mobile.data.repositories.geofencing.GeofenceRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

class GeofenceReinitializeWorker(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(
    appContext,
    params
), KoinComponent {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // Get dependencies from koin
            val geofenceRepository = this@GeofenceReinitializeWorker.get<GeofenceRepository>()

            // Any exception thrown here ends as Result.failure below, so the work is not retried.
            geofenceRepository.reinitializeGeofences()

            Result.success()
        } catch (c: CancellationException) {
            // Treat a cancellation specially, we don't want cancellations to be reported as a failure
            throw c
        } catch (e: Exception) {
            Timber.tag("GeofenceLog").w(e, "Failed to trigger geofence push notification")
            Result.failure()
        }
    }

    companion object {
        private const val WORKER_NAME_PREFIX = "geofenceReinitializeWorker"

        fun enqueueToWorkManager(
            context: Context,
        ) {
            val workRequest = OneTimeWorkRequestBuilder<GeofenceReinitializeWorker>()
                .build()

            // Initialize the work manager instance
            val workManager = WorkManager.getInstance(context)
            // Because the name is fixed and the policy is KEEP, at most one reinitialization is
            // pending or running at a time. Calls made while it is unfinished are ignored, and a
            // new request is accepted only after the previous one finishes.
            workManager.enqueueUniqueWork(
                WORKER_NAME_PREFIX,
                ExistingWorkPolicy.KEEP,
                workRequest
            )
        }
    }
}

/*
 * Turns a geofence transition into reminder push notifications in the background.
 * enqueueToWorkManager packs the triggering geofence request IDs and the transition type into
 * WorkManager input data, then enqueues a one-time request under a unique name built from the ID
 * list. doWork later reads both values back and looks up each ID through
 * LocationDetailsRepository. The location's simplified alarm state decides whether an arriving or
 * leaving notification is posted, and each posted notification is counted in
 * GeofenceReminderPreferences. A failed lookup for one ID is logged and the loop moves on, while
 * cancellation is rethrown rather than reported as failure.
 */
package com.normetra.mobile.features.geofencing.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.normetra.mobile.data.models.extensions.getAlarmState
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.automations.geofence_reminders.GeofenceReminderPreferences
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.ReminderPushNotificationUtility
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

class GeofenceNotificationWorker(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(
    appContext,
    params
), KoinComponent {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // Lookup the geofence IDs from worker data
            val stringIds: List<String>? = inputData.getStringArray(KEY_GEOFENCE_IDS)?.toList()
            // -1 is the fallback when the key is absent; it matches neither transition, so each
            // resolved location only logs a warning.
            val transitionType: Int = inputData.getInt(KEY_TRANSITION_TYPE, -1)
            // Get dependencies from koin
            val sharedPrefsRepository = this@GeofenceNotificationWorker.get<GeofenceReminderPreferences>()
            val repository = this@GeofenceNotificationWorker.get<LocationDetailsRepository>()
            // With no ID array the loop is skipped entirely and the work still reports success.
            stringIds?.let { ids ->
                for (stringId in ids) {
                    // Retrieve the location details from the repository based on the geofence ID
                    val result: kotlin.Result<LocationDetails> = runCatching {
                        repository.getLocationDetails(stringId)
                    }
                    result.getOrNull()?.let { detail ->
                        val alarmState = detail.getAlarmState()
                        val geofenceName = detail.location.name
                        // alarmState can be null, and a null simplified state is neither OFF, HOME
                        // nor AWAY, so it notifies on both entering and leaving.
                        val simplifiedAlarmState = alarmState?.simplify()
                        // Run code based on the transition type
                        when (transitionType) {
                            // Entering notifies for every simplified state except OFF, including
                            // null.
                            Geofence.GEOFENCE_TRANSITION_ENTER -> {
                                // User is entering the geofence
                                if (simplifiedAlarmState != AlarmState.OFF) {
                                    ReminderPushNotificationUtility.generateGeofenceArrivingNotification(
                                        appContext,
                                        stringId,
                                        geofenceName
                                    )
                                    // The counter moves only after a notification was generated,
                                    // so skipped transitions are not counted.
                                    sharedPrefsRepository.incrementGeofenceRemindersNotificationCount()
                                }
                            }

                            // Leaving notifies only when the simplified state is neither HOME nor
                            // AWAY, so OFF or null produces a notification.
                            Geofence.GEOFENCE_TRANSITION_EXIT -> {
                                // User is leaving the geofence
                                if (simplifiedAlarmState != AlarmState.HOME
                                    && simplifiedAlarmState != AlarmState.AWAY
                                ) {
                                    ReminderPushNotificationUtility.generateGeofenceLeavingNotification(
                                        appContext,
                                        stringId,
                                        geofenceName
                                    )
                                    sharedPrefsRepository.incrementGeofenceRemindersNotificationCount()
                                }
                            }

                            else -> {
                                // The user is neither entering or leaving a geofence
                                Timber.tag("GeofenceLog")
                                    .w("Unknown geofence transition type: $transitionType")

                                // Nothing to do here
                            }
                        }
                    }
                    // runCatching also captures cancellation, so it is rethrown here to reach the
                    // outer handler instead of being logged as a lookup failure.
                    result.exceptionOrNull()?.let { throwable ->
                        if (throwable is CancellationException) {
                            throw throwable
                        } else {
                            Timber.tag("GeofenceLog")
                                .w("Unable to get location details for id: $stringId")
                        }
                    }
                }
            }
            // Success is returned even when some or all lookups failed, since those were handled
            // per ID.
            Result.success()
        } catch (c: CancellationException) {
            // Treat a cancellation specially, we don't want cancellations to be reported as a failure
            throw c
        } catch (e: Exception) {
            Timber.tag("GeofenceLog").w(e, "Failed to trigger geofence push notification")
            // Only exceptions outside the per-ID runCatching reach here, such as failing to
            // resolve the Koin dependencies, and the work is not retried.
            Result.failure()
        }
    }

    companion object {
        private const val WORKER_NAME_PREFIX = "geofenceNotificationWorker"

        private const val KEY_GEOFENCE_IDS = "key_geofence_ids"

        private const val KEY_TRANSITION_TYPE = "key_transition_type"

        fun enqueueToWorkManager(
            context: Context,
            geofencingEvent: GeofencingEvent
        ) {
            // Extract info about the geofence event
            val transitionType: Int = geofencingEvent.geofenceTransition
            // A null triggering list becomes empty, so a request is still enqueued, carrying an
            // empty ID array.
            val triggeredGeofences: List<Geofence> = geofencingEvent.triggeringGeofences ?: emptyList()
            // Geofences with a null request ID are dropped and never reach the worker.
            val geofenceIds: List<String> = triggeredGeofences.mapNotNull { geofence ->
                geofence.requestId
            }
            // Initialize the worker data
            val workerData = Data.Builder()
                .put(KEY_GEOFENCE_IDS, geofenceIds.toTypedArray())
                .put(KEY_TRANSITION_TYPE, transitionType)
                .build()
            val workRequest = OneTimeWorkRequestBuilder<GeofenceNotificationWorker>()
                .setInputData(workerData)
                .build()

            // Initialize the work manager instance
            val workManager = WorkManager.getInstance(context)
            // The name is the prefix plus the list's toString, e.g. IDs a and b give
            // "geofenceNotificationWorker[a, b]". The transition type is not part of the name, so
            // with KEEP a new event for the same IDs is dropped while an earlier request is
            // unfinished, even if it is the opposite transition.
            workManager.enqueueUniqueWork(
                "$WORKER_NAME_PREFIX$geofenceIds",
                ExistingWorkPolicy.KEEP,
                workRequest
            )
        }
    }
}

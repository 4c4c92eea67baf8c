/*
 * Snoozes a camera's motion events through a background WorkManager job. enqueueToWorkManager
 * packs camera uuid, account sid and duration into input data and schedules one unique,
 * network-constrained job per sid and camera; doWork reads them back and calls
 * PushNotificationsRepository.snooze. A failed call is reported to analytics and ends the job with
 * Result.failure, which WorkManager does not retry.
 */
package com.normetra.mobile.data.models.notifications

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import timber.log.Timber

class SnoozeMotionEventsWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params), KoinComponent {

    /**
     * Runs on the main dispatcher; the repository and analytics are resolved from Koin when the
     * job runs, not passed through the constructor.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.Main) {
        // A missing uuid or sid throws IllegalArgumentException before any network call; a missing
        // duration reads as 0.
        val cameraUuid =
            inputData.getString(KEY_CAMERA_UUID) ?: throw IllegalArgumentException()
        val sid =
            inputData.getString(KEY_SID) ?: throw IllegalArgumentException()
        val duration = inputData.getLong(KEY_DURATION, 0L)

        Timber.d("on start job cameraUuid $cameraUuid sid $sid duration: $duration")

        val pushNotificationsRepository: PushNotificationsRepository = get()

        try {
            Timber.d("Snoozing $sid/$cameraUuid motion events for $duration minutes")
            pushNotificationsRepository.snooze(sid, cameraUuid, duration)
            Result.success()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The event always carries error_message and adds status_code only for
            // BackendErrorSS3Exception; the pair list is spread into the vararg call.
            val analyticsRepository: AnalyticsRepository = get()
            analyticsRepository.send(
                AnalyticsEvent.CameraMotion_Snooze_Failed,
                *buildList {
                    add("error_message" to e.message)
                    if (e is BackendErrorSS3Exception) {
                        add("status_code" to e.error.statusCode.toString())
                    }
                }.toTypedArray()
            )

            Timber.w(e, "Failed to snooze motion events")
            Result.failure()
        }
    }

    companion object {
        private const val KEY_CAMERA_UUID = "camera_uuid"
        private const val KEY_SID = "sid"
        private const val KEY_DURATION = "duration"

        fun enqueueToWorkManager(
            context: Context,
            cameraUuid: String,
            sid: String,
            snoozeDuration: Long
        ) {
            // require throws IllegalArgumentException at enqueue time for zero or negative
            // durations, so no such job is scheduled from here.
            require(snoozeDuration > 0) { "Snooze duration must be a positive value" }
            // Used with REPLACE below, this name means a new snooze for the same account and
            // camera cancels any pending one, while other cameras queue independently.
            val snoozeMotionEventsJobName = "snooze-motion-events-$sid-$cameraUuid"
            val inputData = Data.Builder()
                .putString(KEY_CAMERA_UUID, cameraUuid)
                .putString(KEY_SID, sid)
                .putLong(KEY_DURATION, snoozeDuration)
                .build()

            // The job waits until some network is connected, since the snooze call goes to the
            // backend.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request: OneTimeWorkRequest =
                OneTimeWorkRequest.Builder(SnoozeMotionEventsWorker::class.java)
                    .setInputData(inputData)
                    .setConstraints(constraints)
                    .build()

            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    snoozeMotionEventsJobName,
                    ExistingWorkPolicy.REPLACE,
                    request
                )
        }
    }
}

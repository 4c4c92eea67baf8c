/*
 * Keeps all app widgets refreshed through an hourly WorkManager job that runs only while a network
 * connection is available. scheduleRecurringUpdates registers one unique periodic request under
 * WORKER_NAME, and cancelRecurringUpdates removes it by that same name. Each run just calls
 * WidgetUtility.updateAllWidgets.
 */
package com.normetra.mobile.widgets.system_state.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.normetra.mobile.utils.WidgetUtility
import java.util.concurrent.TimeUnit

class BroadcastUpdateWorker(
    context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        WidgetUtility.updateAllWidgets(applicationContext)

        // Success is returned whatever the refresh does, so WorkManager never retries a run.
        return Result.success()
    }

    companion object {
        private const val WORKER_NAME = "broadcastUpdateWorker"
        private const val REPEAT_INTERVAL_HOURS = 1L
        /**
         * With a one-hour period and a 15-minute flex, a run may start anywhere in the last 15
         * minutes of each hour window.
         */
        private const val FLEX_INTERVAL_MINUTES = 15L

        fun scheduleRecurringUpdates(context: Context) {
            val constraints: Constraints =
                Constraints
                    .Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            // The one-hour initial delay means the first refresh comes no sooner than an hour
            // after scheduling.
            val workRequest =
                PeriodicWorkRequest
                    .Builder(
                        BroadcastUpdateWorker::class.java,
                        REPEAT_INTERVAL_HOURS,
                        TimeUnit.HOURS,
                        FLEX_INTERVAL_MINUTES,
                        TimeUnit.MINUTES,
                    ).setConstraints(constraints)
                    .setInitialDelay(REPEAT_INTERVAL_HOURS, TimeUnit.HOURS)
                    .build()

            // KEEP leaves an already enqueued request untouched, so calling this again neither
            // resets the timer nor applies changed constraints until the work is cancelled.
            WorkManager
                .getInstance(context)
                .enqueueUniquePeriodicWork(
                    WORKER_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    workRequest,
                )
        }

        fun cancelRecurringUpdates(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(WORKER_NAME)
        }
    }
}

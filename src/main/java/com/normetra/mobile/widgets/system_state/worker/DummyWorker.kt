/*
 * Enqueues a one-time worker under one unique name, and if that worker ever runs, doWork only logs
 * a warning and reports success. Each call to enqueueWorkThatNeverStarts swaps the pending request
 * for a new one, so the year-long delay counts from the most recent call.
 */
package com.normetra.mobile.widgets.system_state.worker

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * A placeholder worker that is enqueued with an initial delay of a year,
 * so that it is never expected to actually run.
 */
class DummyWorker(
    context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        Timber.w("DummyWorker doWork... hopefully we never see this")

        return Result.success()
    }

    companion object {
        private const val DUMMY_WORKER_NAME = "dummyWorker"

        fun enqueueWorkThatNeverStarts(context: Context) {
            val workRequest =
                OneTimeWorkRequest
                    .Builder(DummyWorker::class.java)
                    .setInitialDelay(365, TimeUnit.DAYS)
                    .build()

            // REPLACE cancels any pending request with this name before enqueuing the new one, so
            // at most one such request is pending.
            WorkManager
                .getInstance(context)
                .enqueueUniqueWork(
                    DUMMY_WORKER_NAME,
                    ExistingWorkPolicy.REPLACE,
                    workRequest,
                )
        }
    }
}

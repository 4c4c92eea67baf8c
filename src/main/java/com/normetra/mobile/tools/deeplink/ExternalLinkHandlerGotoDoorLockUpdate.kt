@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.tools.deeplink

import androidx.activity.ComponentActivity
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.usecase.GetLocksRequiringUpdateUseCase
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update.LockUpdateActivity
import com.normetra.mobile.network.data.PbSensorType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import org.koin.android.ext.android.getKoinScope
import timber.log.Timber

/**
 *This method takes cares of navigating to the lock update screen.
 * @param repository The repository to get the locks
 * @param activity The activity to navigate from
 * @param lockId The id of the lock to update
 */
internal suspend fun ExternalLinkHandlerGotoDoorLockUpdate(repository: DevicesRepository, activity: ComponentActivity, lockId: String) {
    // Any failure while reading sensors or update state is logged and swallowed, so a bad deep
    // link never crashes the caller.
    try {
        // Only the first emission of the sensor flow is read, so this checks the current snapshot
        // rather than waiting for later updates.
        val hasLocalLock =
            repository.ss3SensorsFlow.first().any { it.type == PbSensorType.LOCK && it.serial == lockId }

        // Returns silently when no lock sensor has this serial, so links for other systems or
        // unknown ids open nothing.
        if (!hasLocalLock) return

        val getLocksRequiringUpdateUseCase = activity.getKoinScope().get<GetLocksRequiringUpdateUseCase>()
        // First argument keeps its default, only the second one is passed
        val locksRequiringUpdate = getLocksRequiringUpdateUseCase(ignoreNonCriticalUpdates = false)
            .first()

        // The update screen opens only when this lock is listed as needing an update.
        val shouldOpenLockInfo = locksRequiringUpdate.any { it.serial == lockId }

        if (shouldOpenLockInfo) {
            activity.startActivity(LockUpdateActivity.create(activity, lockId, true))
        }
    } catch (e: Exception) {
        // Catching Exception would also catch coroutine cancellation, so it is rethrown to let
        // cancellation propagate.
        if (e is CancellationException) throw e
        Timber.e(e)
    }
}

/*
 * Reports which online door locks need a firmware update as a flow that re-filters each door lock
 * list the lock repository emits. Each lock's version is compared with the firmware fetched for it
 * under the current location's system serial, subject to a remote-config list of ignored versions
 * and an option to skip non-critical updates. Any failure in a per-lock check counts as no update,
 * except cancellation. invokeFuture exposes the first result as a future.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.shouldIgnore
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.lock.LockRepository
import com.normetra.mobile.network.apphubservice.responses.DoorLockFirmware
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.future.future
import timber.log.Timber
import java.time.Clock
import java.util.concurrent.CancellationException

class GetLocksRequiringUpdateUseCaseImpl(
    private val lockRepository: LockRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val externalScope: CoroutineScope,
    private val clock: Clock = Clock.systemUTC()
) : GetLocksRequiringUpdateUseCase {
    override suspend fun invoke(
        forceAllLocksToUpdate: Boolean,
        ignoreNonCriticalUpdates: Boolean
    ): Flow<List<SsDoorLockResponse>> {
        return lockRepository.getDoorLockList()
            .filterNotNull()
            .map { lockList ->
                lockList.filterNotNull().filter { lock ->
                    when {
                        // Offline locks are always excluded, even when every lock is forced to
                        // update.
                        lock.lockFlags.isOffline -> false
                        // Forcing skips the location and firmware lookups entirely.
                        forceAllLocksToUpdate -> true
                        else -> {
                            // Checks for cancellation before each per-lock check, because each
                            // check suspends on repository calls.
                            currentCoroutineContext().ensureActive()
                            checkIfLockRequiresUpdate(
                                lock,
                                ignoreNonCriticalUpdates
                            )
                        }
                    }
                }
            }
    }

    private suspend fun checkIfLockRequiresUpdate(
        doorLock: SsDoorLockResponse,
        ignoreNonCriticalUpdates: Boolean
    ) = try {
        // Only the first emitted location is used; an empty flow or a missing serial raises the
        // error below, which the catch turns into false.
        val currentLocationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull()
        val locationSerial = currentLocationDetails?.system?.serial
            ?: error("checkIfLockRequiresUpdate - currentLocationDetails is null")

        val doorLockFw = lockRepository.getDoorLockFirmware(locationSerial, doorLock.serial)
        when {
            // A lock with no firmware record is treated as up to date.
            doorLockFw == null -> false
            ignoreNonCriticalUpdates && isNonCriticalUpdate(
                doorLockFirmware = doorLockFw,
            ) -> false
            else -> {
                val ignoredFirmware = remoteConfigRepository.ignoredLockVersions
                val doorLockFirmware = doorLock.firmwareVersion.versionString

                when {
                    // Returns false only when the version is not ignored and is at or above the
                    // fetched firmware; an ignored version is reported as needing an update even
                    // if it is current.
                    !ignoredFirmware.shouldIgnore(doorLockFirmware) &&
                            doorLock.firmwareVersion >= doorLockFw.firmwareVersion -> false
                    else -> true
                }
            }
        }
    } catch (ex: CancellationException) {
        // Rethrown so that coroutine cancellation is not logged and swallowed as false.
        throw ex
    } catch (ex: Exception) {
        Timber.e("Lock Version Check failure: %s", ex.message)
        crashlyticsRepository.log(ex)
        false
    }

    /**
     * Runs on externalScope and completes the CompletableFuture with the first list emitted, for
     * callers that cannot suspend.
     */
    fun invokeFuture(forceAllLocksToUpdate: Boolean = false) = externalScope.future {
        this@GetLocksRequiringUpdateUseCaseImpl.invoke(forceAllLocksToUpdate).first()
    }

    //region Private Methods
    /**
     * An update is non-critical while its critical date is still in the future
     */
    private fun isNonCriticalUpdate(
        doorLockFirmware: DoorLockFirmware
    ) = !(doorLockFirmware.criticalDate <= clock.instant().epochSecond)
    //endregion
}

/*
 * A suspend callback that takes a coroutine scope and sets the repository's ss3SensorSyncJob back
 * to null.
 */
package com.normetra.mobile.data.repositories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/** Resets [SsDevicesRepository.ss3SensorSyncJob] back to null. */
private class Ss3SensorSyncReset(
    private val repository: SsDevicesRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Holding ss3SensorSyncMutex keeps the clear from interleaving with code that reads or
        // assigns the job under the same lock.
        repository.ss3SensorSyncMutex.withLock {
            repository.ss3SensorSyncJob = null
        }
    }
}

/*
 * A suspend callback that takes a coroutine scope and sets the repository's ss2SensorSyncJob back
 * to null.
 */
package com.normetra.mobile.data.repositories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/** Resets [SsDevicesRepository.ss2SensorSyncJob] back to null. */
private class Ss2SensorSyncReset(
    private val repository: SsDevicesRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Holding ss2SensorSyncMutex keeps the clear from interleaving with code that reads or
        // assigns the job under the same lock.
        repository.ss2SensorSyncMutex.withLock { repository.ss2SensorSyncJob = null }
    }
}

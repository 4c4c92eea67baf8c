/*
 * A suspend callback that takes a coroutine scope and sets the repository's cameraSyncJob back to
 * null.
 */
package com.normetra.mobile.data.repositories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/** Resets [SsDevicesRepository.cameraSyncJob] back to null. */
private class CameraSyncReset(
    private val repository: SsDevicesRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Holding cameraSyncMutex keeps the clear from interleaving with other code that reads or
        // assigns the job under the same lock.
        repository.cameraSyncMutex.withLock { repository.cameraSyncJob = null }
    }
}

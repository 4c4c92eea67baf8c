/*
 * Finds the latest data for one lock by reading the current session id, fetching that session's
 * lock list and picking the entry whose serial matches. Every failure becomes null except
 * cancellation.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.data.repositories.lock.LockRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

class FetchLatestLockDataUseCaseImpl(
    private val lockRepository: LockRepository,
    private val sidRepository: SidRepository,
) : FetchLatestLockDataUseCase {

    override suspend fun invoke(lockSerial: String): SsDoorLockResponse? {
        // Only the first emitted sid is used, and without one the result is null before the
        // repository is queried.
        val currentSid = sidRepository.sidFlow.firstOrNull() ?: return null

        return try {
            lockRepository.getLockList(currentSid)
                ?.firstOrNull { it?.serial == lockSerial }
        } catch (error: CancellationException) {
            // Cancellation is rethrown so the generic catch below does not swallow coroutine
            // cancellation.
            throw error
        } catch (error: Exception) {
            Timber.e("Error getting the lock list")
            return null
        }
    }
}

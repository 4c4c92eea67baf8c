/*
 * Refreshes the user account and the current location concurrently in the injected scope and
 * combines both into one result. invokeFuture exposes the same work as a CompletableFuture for
 * callers that don't use coroutines.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.future.future
import java.io.IOException
import java.util.concurrent.CompletableFuture

class RefreshUserDataUseCaseImpl constructor(
    private val userAccountRepository: UserAccountRepository,
    private val sidRepository: SidRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val scope: CoroutineScope
) : RefreshUserDataUseCase {

    @Throws(BackendErrorSS3Exception::class, IOException::class)
    override suspend operator fun invoke(): RefreshedUserData {
        val accountDeferred = scope.async { userAccountRepository.refreshUserAccount() }
        val currentLocationDetailsDeferred = scope.async {
            // The location is refreshed only when the sid flow's first value is non-null. The
            // current location is read either way and may be null.
            if (sidRepository.sidFlow.firstOrNull() != null) {
                locationDetailsRepository.refreshCurrentLocation()
            }
            locationDetailsRepository.currentLocationFlow.firstOrNull()
        }
        // An error from the account refresh is rethrown here, before the location result is
        // awaited.
        val account = accountDeferred.await()
        val locationDetails = currentLocationDetailsDeferred.await()
        return RefreshedUserData(
            userAccount = account,
            locationDetails = locationDetails
        )
    }

    /**
     * Runs invoke in the same injected scope.
     */
    override fun invokeFuture(): CompletableFuture<RefreshedUserData> = scope.future { invoke() }
}

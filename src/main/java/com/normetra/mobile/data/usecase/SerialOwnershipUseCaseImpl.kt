/*
 * Asks the REST service who owns a serial and turns the HTTP status into a SerialOwnership result.
 * For a 200 reply, it compares the owner's location id with the first sid from the sid flow. A
 * logged-in account id is needed before the request is sent. invokeFuture runs the same suspend
 * call as a future launched in the external scope.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.data.models.local.SerialOwnership
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.future.future
import java.util.concurrent.CompletableFuture

internal class SerialOwnershipUseCaseImpl(
    private val restClient: NormeTraRestService,
    private val userAccountRepository: UserAccountRepository,
    private val sidRepository: SidRepository,
    private val externalScope: CoroutineScope,
) : SerialOwnershipUseCase {

    override suspend fun invoke(serial: String): SerialOwnership {
        val sid = sidRepository.sidFlow.firstOrNull()
        val userAccount = userAccountRepository.userAccount
        // A missing account or id throws before any network call is made.
        val userId = userAccount?.id ?: throw IllegalStateException("Not logged in")
        val response = restClient.checkSerialOwnership(userId, serial)

        // A 200 reply means owned and 204 means available. Any other status, error codes included,
        // becomes NotAvailable.
        return when (response.code()) {
            200 -> {
                val ownerSid = response.body()!!.locationId
                // If the sid flow gave null, this equality holds only when locationId is also
                // null.
                if (ownerSid == sid) {
                    SerialOwnership.OwnedSameLocation()
                } else {
                    SerialOwnership.Owned(ownerSid)
                }
            }
            204 -> SerialOwnership.Available()
            else -> SerialOwnership.NotAvailable()
        }
    }

    override fun invokeFuture(serial: String): CompletableFuture<SerialOwnership> {
        // The future belongs to externalScope and runs on the main dispatcher, not in the caller's
        // coroutine. An exception thrown by invoke completes the future exceptionally.
        return externalScope.future(Dispatchers.Main) {
            invoke(serial)
        }
    }
}

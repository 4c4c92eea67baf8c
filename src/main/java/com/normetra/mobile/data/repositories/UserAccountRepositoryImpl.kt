/*
 * Keeps the user account in a local data source and refreshes it from the REST service for the
 * currently logged-in uid. uidFlow and the account snapshot are both StateFlows started eagerly in
 * externalScope, so they collect from construction onward. refreshUserAccount fetches on the IO
 * dispatcher and stores the result through update. The new value reaches userAccount only when the
 * data source's read flow emits it.
 */
package com.normetra.mobile.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import com.normetra.mobile.datastore.user_account.UserAccountDataSource
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.common.SSUserOrder
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.concurrent.CompletableFuture

class UserAccountRepositoryImpl(
    private val restClient: NormeTraRestService,
    uidLiveData: LiveData<String?>,
    private val externalScope: CoroutineScope,
    private val dataSource: UserAccountDataSource
) : UserAccountRepository {

    /**
     * Seeding with the LiveData's current value lets the value read in refresh and userOrder be
     * correct before the first emission arrives.
     */
    override val uidFlow: StateFlow<String?> = uidLiveData.asFlow().stateIn(
        externalScope,
        SharingStarted.Eagerly,
        initialValue = uidLiveData.value
    )

    override val userAccountFlow: Flow<UserAccount?> = dataSource.read()

    /**
     * Eager sharing keeps this collecting without subscribers, so the userAccount getter reflects
     * the data source. It stays null until the source emits.
     */
    private val _userAccount: StateFlow<UserAccount?> = userAccountFlow.stateIn(
        externalScope,
        SharingStarted.Eagerly,
        initialValue = null
    )

    override val userAccount: UserAccount?
        get() = _userAccount.value

    @Throws(
        IllegalStateException::class,
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class
    )
    override suspend fun refreshUserAccount(): UserAccount = withContext(Dispatchers.IO) {
        // Fails fast with IllegalStateException when no uid is present, before any network call.
        val uid = uidFlow.value ?: throw IllegalStateException("Not logged in")

        restClient.getUserAccount(uid).also { update(it) }
    }

    override suspend fun update(userAccount: UserAccount) {
        dataSource.write(userAccount)
    }

    override fun refreshUserAccountFuture(): CompletableFuture<UserAccount> {
        // Gives non-coroutine callers a future. A thrown exception completes it exceptionally, and
        // cancelling externalScope cancels it.
        return externalScope.future(Dispatchers.Main) {
            refreshUserAccount()
        }
    }

    @Throws(
        IllegalStateException::class,
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class
    )
    override suspend fun userOrder(userOrderId: String): SSUserOrder? {
        // Uncached: each call goes to the network with the current uid.
        val uid = uidFlow.value ?: throw IllegalStateException("Not logged in")
        return restClient.getUserOrder(uid, userOrderId)
    }
}

/*
 * Defines the user account store: a current snapshot, observable streams of the account and the
 * logged-in uid, refresh calls for coroutine and future callers, and a lookup of a single user
 * order.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.common.SSUserOrder
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import java.io.IOException
import java.util.concurrent.CompletableFuture

interface UserAccountRepository {

    /**
     * Latest known account, or null while none has been loaded.
     */
    val userAccount: UserAccount?

    val userAccountFlow: Flow<UserAccount?>

    /**
     * Uid of the logged-in user, or null when nobody is logged in.
     */
    val uidFlow: StateFlow<String?>

    suspend fun update(userAccount: UserAccount)

    suspend fun refreshUserAccount(): UserAccount

    fun refreshUserAccountFuture(): CompletableFuture<UserAccount>

    @Throws(
        IllegalStateException::class,
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class
    )
    suspend fun userOrder(userOrderId: String): SSUserOrder?
}

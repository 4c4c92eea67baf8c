package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.yodaservice.common.SSUserOrder
import com.normetra.mobile.network.yodaservice.common.SsUser
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.flow.StateFlow

/**
 * Two refresh forms expose the same operation: a CompletableFuture one for non-coroutine callers
 * and a suspend one for coroutines.
 */
interface UserRepository {
    /**
     * Returns the current user.
     */
    val user: SsUser?

    /**
     * Returns the logged in user flow.
     */
    val userFlow: StateFlow<SsUser?>

    /**
     * Returns the current user uid.
     */
    val uidFlow: StateFlow<String?>

    /**
     * Refreshes the user.
     */
    fun refreshFuture(): CompletableFuture<SsUser?>

    /**
     * Refreshes the user.
     */
    suspend fun refresh(): SsUser?

    /**
     * Updates the user.
     */
    fun update(user: SsUser)

    /**
     * Loads a single order of the user by its id.
     */
    suspend fun userOrder(userOrderId: String): SSUserOrder

    /**
     * Login state is reported separately from the cached user, so a user can be null while logged
     * in.
     */
    fun isLoggedIn(): Boolean
}

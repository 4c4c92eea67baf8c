/*
 * Keeps Braze initialized for the current user. initBraze launches a collector on the
 * Koin-provided coroutine scope. The collector skips null accounts and calls initBrazeWithUser
 * only when the id-country pair changes, so an update that changes only the email triggers
 * nothing. initBrazeWithUser resolves InitBrazeUseCase from Koin, passes it the uid, email and
 * country, and logs failures instead of propagating them.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.core

import android.app.Application

import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.usecase.init_braze.InitBrazeUseCase
import com.normetra.mobile.di.KOIN_COROUTINE_SCOPE
import com.normetra.mobile.network.yodaservice.responses.UserAccount

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import org.koin.android.ext.android.getKoinScope

import timber.log.Timber

fun Application.initBraze() {
    val scope = getKoinScope().get<CoroutineScope>(KOIN_COROUTINE_SCOPE)
    // Each call launches a separate collector that runs until the shared scope is cancelled.
    scope.launch {
        val userAccountRepository: UserAccountRepository = getKoinScope().get()
        userAccountRepository.userAccountFlow
            .filterNotNull()
            // Re-initialize only when the user or their country changes
            .distinctUntilChangedBy { account ->
                account.id to account.profile.country
            }
            .collect { account ->
                initBrazeWithUser(account)
            }
    }
}

private suspend fun Application.initBrazeWithUser(userAccount: UserAccount) {
    val uid = userAccount.id
    val country = userAccount.profile.country
    val email = userAccount.profile.email
    Timber.d("Initializing Braze for uid $uid with country $country")
    try {
        val initBrazeUseCase: InitBrazeUseCase = getKoinScope().get()
        initBrazeUseCase(uid, email, country)
    } catch (e: CancellationException) {
        // Cancellation must propagate so the collecting coroutine can stop, because the Exception
        // catch below would otherwise swallow it.
        throw e
    } catch (e: Exception) {
        Timber.w(e, "Failed to get Braze id")
    }
}

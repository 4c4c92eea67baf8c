/*
 * Builds a Koin module that provides an auth token provider holding a given token inside
 * NETWORK_SCOPE, along with a fake connectivity repository.
 */
package com.normetra.mobile.di

import com.normetra.mobile.data.repositories.ConnectivityRepository
import com.normetra.mobile.data.repositories.FakeConnectivityRepositoryImpl
import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.NETWORK_SCOPE
import com.normetra.mobile.network.TestAuthTokenProvider
import org.koin.dsl.module

fun testModeModule(token: String) = module {
    scope(NETWORK_SCOPE) {
        // Scoped, so each network scope instance gets its own provider, and every one of them
        // carries the same token.
        scoped<AuthTokenProvider> { TestAuthTokenProvider(token) }
    }

    single<ConnectivityRepository> { FakeConnectivityRepositoryImpl() }
}

/*
 * Wires Auth0 sign-in into Koin. The token provider and manager are scoped to the network scope,
 * so they exist only while that scope is open and share one instance within it. The Auth0 client
 * is rebuilt on each request, and web auth routing is a singleton tied to the application context.
 */
package com.normetra.mobile.di

import com.auth0.android.Auth0
import com.auth0.android.request.DefaultClient
import com.normetra.mobile.auth.Auth0Manager
import com.normetra.mobile.auth.Auth0TokenProvider
import com.normetra.mobile.auth.Auth0WebAuthRouting
import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.NETWORK_SCOPE
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/* ktlint-disable filename */

fun authModule() = module {

    scope(NETWORK_SCOPE) {
        scoped<AuthTokenProvider> {
            Auth0TokenProvider(
                context = androidContext(),
                manager = get(),
                connectivityRepository = get()
            )
        }

        scoped<Auth0Manager> {
            Auth0Manager(
                androidContext(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }

    factory<Auth0> {
        // Because the environment is read on every creation, an environment switch affects later
        // Auth0 clients.
        val apiEnvironment = get<EnvironmentRepository>().apiEnvironment
        Auth0(
            apiEnvironment.auth0ClientID,
            apiEnvironment.auth0Domain
        ).apply {
            networkingClient = DefaultClient(
                enableLogging = false
            )
        }
    }
    single<Auth0WebAuthRouting> {
        Auth0WebAuthRouting(androidContext().applicationContext)
    }
}

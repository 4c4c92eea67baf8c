/*
 * Registers the inbox feature's dependencies with Koin. One repository singleton draws on several
 * app repositories and a trigger data source, and runs its work on the shared Koin coroutine
 * scope. The trigger data source gets its own authenticated client derived from the app-wide
 * OkHttpClient. View models are built only inside the inbox named scope, and the navigation module
 * lives once per activity scope.
 */
package com.normetra.mobile.di

import androidx.activity.ComponentActivity
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.features.dashboard.inbox.InboxNavigationModule
import com.normetra.mobile.features.dashboard.inbox.InboxRepository
import com.normetra.mobile.features.dashboard.inbox.InboxRepositoryImpl
import com.normetra.mobile.features.dashboard.inbox.InboxViewModel
import com.normetra.mobile.features.dashboard.inbox.message_details.MessageDetailsViewModel
import com.normetra.mobile.features.dashboard.inbox.triggerapi.TriggerApiDataSource
import com.normetra.mobile.features.dashboard.inbox.triggerapi.TriggerApiDataSourceImpl
import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.apphubservice.toAuthenticatedAppHubHttpClient
import okhttp3.OkHttpClient
import org.koin.androidx.scope.dsl.activityScope
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val INBOX_SCOPE_ID = "inbox-scope"
/**
 * Inbox view models resolve only from a scope created with this qualifier, not from the root
 * scope.
 */
val INBOX_SCOPE = named(INBOX_SCOPE_ID)

fun inboxModule() = module {
    single<InboxRepository> {
        InboxRepositoryImpl(
            appCommunicationRepository = get(),
            userAccountRepository = get(),
            locationDetailsRepository = get(),
            brazeContentCardRepository = get(),
            crashlyticsRepository = get(),
            analyticsRepository = get(),
            triggerApiDataSource = get(),
            coroutineScope = get(KOIN_COROUTINE_SCOPE),
        )
    }
    single<TriggerApiDataSource> {
        // The token provider is looked up in the scope with id "network-scope-id", so that scope
        // must exist when this singleton is first resolved; a missing user agent or log tag passes
        // null.
        val appHubRestClient = get<OkHttpClient>().toAuthenticatedAppHubHttpClient(
            authTokenProvider = getScope("network-scope-id").get<AuthTokenProvider>(),
            userAgent = getPropertyOrNull<String>("user-agent"),
            logTag = getPropertyOrNull<String>("network-logging-tag")
        )
        TriggerApiDataSourceImpl(
            okHttpClient = appHubRestClient,
            analyticsRepository = get()
        )
    }

    scope(INBOX_SCOPE) {
        // A new view model is built on each resolution, while every one shares the single
        // InboxRepository.
        factory {
            InboxViewModel(
                repository = get(),
                analyticsRepository = get()
            )
        }
        factory {
            // A SavedStateHandle must be resolvable at creation time, or this factory fails.
            MessageDetailsViewModel(
                repository = get(),
                crashlyticsRepository = get(),
                contentfulService = get<SSContentfulService>(),
                savedStateHandle = get(),
            )
        }
    }

    activityScope {
        // One navigation module per activity scope, bound to the ComponentActivity that owns that
        // scope.
        scoped {
            InboxNavigationModule(
                activity = get<ComponentActivity>(),
                remoteConfigRepository = get(),
                getLocationDetailsUseCase = get()
            )
        }
    }
}

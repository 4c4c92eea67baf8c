/*
 * Koin module wiring Braze content cards, initialisation, analytics and the promotions view model;
 * the repository and analytics are app-wide singletons, while the use case and view model are
 * built per request.
 */
package com.normetra.mobile.di

import kotlinx.coroutines.flow.filterNotNull
import com.braze.configuration.BrazeConfig
import com.normetra.mobile.analytics.BrazeAnalyticsImpl
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.data.usecase.init_braze.InitBrazeUseCase
import com.normetra.mobile.data.usecase.init_braze.SubspaceInitBrazeUseCase
import com.normetra.mobile.features.braze.BrazeAnalytics
import com.normetra.mobile.features.braze.promotions.BrazePromotionsViewModel
import com.normetra.mobile.features.braze.repository.BrazeContentCardRepository
import com.normetra.mobile.features.braze.repository.BrazeContentCardRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

fun brazeModule(): Module = module {
    single<BrazeContentCardRepository> {
        // The repository only sees non-null SID values and runs on the coroutine scope registered
        // under KOIN_COROUTINE_SCOPE.
        BrazeContentCardRepositoryImpl(
            context = androidContext(),
            sidFlow = get<SidRepository>().sidFlow.filterNotNull(),
            scope = get<CoroutineScope>(KOIN_COROUTINE_SCOPE)
        ).apply {
            // Because this is called inside the single definition, start runs once, when the
            // repository is first resolved.
            start()
        }
    }
    // Each resolution gets its own fresh BrazeConfig.Builder, so builders are not shared between
    // use case instances.
    factory<InitBrazeUseCase> {
        SubspaceInitBrazeUseCase(
            remoteConfigRepository = get(),
            environmentRepository = get(),
            subspaceIdRepository = get(),
            appContext = androidContext(),
            brazeConfigBuilder = BrazeConfig.Builder()
        )
    }
    single<BrazeAnalytics> {
        BrazeAnalyticsImpl(get())
    }
    factory<BrazePromotionsViewModel> {
        BrazePromotionsViewModel(
            brazeRepository = get(),
            analytics = get()
        )
    }
}

/*
 * Builds a Koin module that creates a MoversViewModel on each view-model request and keeps one
 * MoversNavigationModule per activity scope.
 */
package com.normetra.mobile.di

import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.features.movers.MoversViewModel
import com.normetra.mobile.features.movers.navigation.MoversNavigationModule
import org.koin.androidx.scope.dsl.activityScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal fun moversViewModelModule() = module {
    // The auth manager comes from the network scope, which must already exist. The API environment
    // is read when the view model is built. The SavedStateHandle is taken from the injection
    // parameters.
    viewModel { params ->
        MoversViewModel(
            locationDetailsRepository = get(),
            auth0Manager = getScope("network-scope-id").get(),
            apiEnvironment = get<EnvironmentRepository>().apiEnvironment,
            savedStateHandle = params.get()
        )
    }
    activityScope {
        scoped { MoversNavigationModule(get()) }
    }
}

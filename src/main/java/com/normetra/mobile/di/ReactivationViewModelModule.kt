/*
 * Registers a Koin view-model definition for ReactivationViewModel that takes the user account,
 * environment and Crashlytics repositories from the root graph and the Auth0Manager from the scope
 * with id network-scope-id.
 */
package com.normetra.mobile.di

import com.normetra.mobile.auth.Auth0Manager
import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.features.reactivation.ReactivationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun reactivationViewModelModule() = module {
    viewModel {
        ReactivationViewModel(
            get<UserAccountRepository>(),
            getScope("network-scope-id").get<Auth0Manager>(),
            get<EnvironmentRepository>().apiEnvironment,
            get<CrashlyticsRepository>()
        )
    }
}

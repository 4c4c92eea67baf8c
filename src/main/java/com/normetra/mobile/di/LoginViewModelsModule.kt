/*
 * Registers the Auth0 login view model, gathering its network service, persistent preferences,
 * account repository, Auth0 client and the installed app's version name.
 */
package com.normetra.mobile.di

import android.content.SharedPreferences
import com.auth0.android.Auth0
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.features.login.auth0.LoginViewModel
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun loginViewModelsModule() = module {
    viewModel {
        // The rest service comes from the Koin scope with id "network-scope-id", so that scope
        // must already be created before this view model is resolved.
        LoginViewModel(
            getScope("network-scope-id").get<SsAppHubRestService>(),
            get<SharedPreferences>(PERSISTENT_DATA_PREFS),
            get<UserAccountRepository>(),
            get<Auth0>(),
            androidContext().packageManager.getPackageInfo(androidContext().packageName, 0).versionName
        )
    }
}

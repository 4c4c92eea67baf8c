/*
 * Builds a Koin module whose view-model factory creates MfaSetupViewModel from a repository and
 * the preferences bound under USER_ACTIONS_PREFS.
 */
package com.normetra.mobile.di

import com.normetra.mobile.features.mfa.MfaSetupViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal fun mfaViewModelModule() = module {
    viewModel {
        MfaSetupViewModel(
            repository = get(),
            prefs = get(USER_ACTIONS_PREFS)
        )
    }
}

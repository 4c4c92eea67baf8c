package com.normetra.mobile.di

import com.normetra.mobile.core.NavigationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin Dependency injection module for core app viewModels
 */
fun coreViewModelsModule() = module {
    // Koin's viewModel ties each instance to its owner's ViewModelStore, so it survives
    // configuration changes.
    viewModel { NavigationViewModel() }
}

/*
 * A factory, so each injection gets a new SystemDisarmingViewModel.
 */
package com.normetra.mobile.features.system_usage_tips

import org.koin.dsl.module

fun systemUsageViewModelsModule() = module {
    factory { SystemDisarmingViewModel(get(), get()) }
}

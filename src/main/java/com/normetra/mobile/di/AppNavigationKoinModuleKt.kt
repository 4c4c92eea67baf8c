/*
 * Binds the processing-state navigation interface to its implementation, creating a new instance
 * on every request.
 */
package com.normetra.mobile.di

import com.normetra.mobile.core.navigation.ProcessingStateNavigationModule
import com.normetra.mobile.navigation.ProcessingStateNavigationModuleImpl
import org.koin.dsl.module

val appNavigationKoinModule = module {
    factory<ProcessingStateNavigationModule> { ProcessingStateNavigationModuleImpl() }
}

/*
 * Registers core repository bindings in a Koin module, mapping each interface to its
 * implementation so callers can inject by interface type.
 */
package com.normetra.mobile.di

import com.normetra.mobile.core.repositories.BuildFlavorRepository
import com.normetra.mobile.data.repositories.AppLifecycleRepository
import com.normetra.mobile.data.repositories.AppLifecycleRepositoryImpl
import com.normetra.mobile.data.repositories.BuildFlavorRepositoryImpl
import org.koin.dsl.module

/**
 * Koin Dependency injection module for core app deps
 */
fun coreModule() = module {

    // A factory builds a new instance on every injection.
    factory<BuildFlavorRepository> {
        BuildFlavorRepositoryImpl()
    }

    single<AppLifecycleRepository> { AppLifecycleRepositoryImpl() }
}

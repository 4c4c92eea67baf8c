package com.normetra.mobile.di

import com.normetra.mobile.contentful.ContentfulStringDebugRepositoryImpl
import com.normetra.mobile.contentful.strings.ContentfulStringDebugRepository
import com.normetra.mobile.data.repositories.CameraDebugInjector
import com.normetra.mobile.data.repositories.NoOpCameraDebugInjector
import org.koin.dsl.module

/**
 * Koin module for debug injectors.
 *
 * Binds the no-op camera debug injector and the Contentful string debug repository.
 */
val injectorModule = module {
    // The camera injector is always the no-op version in this module, so camera debug injection
    // has no effect.
    single<CameraDebugInjector> {
        NoOpCameraDebugInjector()
    }
    // Both bindings are singletons shared across the whole app.
    single<ContentfulStringDebugRepository> {
        ContentfulStringDebugRepositoryImpl()
    }
}

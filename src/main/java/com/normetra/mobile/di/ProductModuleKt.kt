/*
 * Binds one ReleaseProductResourceRepository as the app-wide ProductResourceRepository, passing
 * the shared coroutine scope named KOIN_COROUTINE_SCOPE.
 */
package com.normetra.mobile.di

import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.ReleaseProductResourceRepository
import org.koin.dsl.module

fun productModule() = module {
    single<ProductResourceRepository> {
        ReleaseProductResourceRepository(
            get(),
            get(),
            get(KOIN_COROUTINE_SCOPE)
        )
    }
}

/*
 * Provides one shared coroutine scope through Koin under the KOIN_COROUTINE_SCOPE qualifier, and
 * cancels it when Koin closes the definition.
 */
@file:JvmName("CoroutineModuleKt")

package com.normetra.mobile.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.dsl.onClose

/**
 * Coroutine scope qualifier
 */
val KOIN_COROUTINE_SCOPE: Qualifier = named("koinCoroutineScope")

/**
 * Koin Dependency injection module for Coroutine deps
 */
fun coroutineModule() = module {
    single(KOIN_COROUTINE_SCOPE) {
        // SupervisorJob keeps one failed child from cancelling its siblings, and launches default
        // to the main thread.
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    } onClose { it?.cancel(message = "Koin stopped") }
}

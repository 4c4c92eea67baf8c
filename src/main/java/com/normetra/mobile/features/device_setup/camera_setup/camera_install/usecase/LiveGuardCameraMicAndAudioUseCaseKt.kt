/*
 * Lets Java callers run the suspend use case and get a CompletableFuture that completes with its
 * Boolean result.
 */
@file:JvmName("LiveGuardCameraMicAndAudioUseCaseKt")

package com.normetra.mobile.features.device_setup.camera_setup.camera_install.usecase

import com.normetra.mobile.di.KOIN_COROUTINE_SCOPE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.future
import org.koin.java.KoinJavaComponent
import java.util.concurrent.CompletableFuture

/**
 * With no argument given, the scope is fetched from Koin under the KOIN_COROUTINE_SCOPE qualifier.
 */
fun LiveGuardCameraMicAndAudioUseCase.future(
    scope: CoroutineScope = KoinJavaComponent.get(
        CoroutineScope::class.java,
        KOIN_COROUTINE_SCOPE
    )
): CompletableFuture<Boolean> = scope.future { invoke() }

/*
 * Authenticates by user id, either as a suspend call or as a CompletableFuture for non-coroutine
 * callers.
 */
package com.normetra.mobile.data.usecase

import java.util.concurrent.CompletableFuture

interface FirebaseAuthenticationUseCase {
    suspend operator fun invoke(userId: String)

    fun future(userId: String): CompletableFuture<Void?>
}

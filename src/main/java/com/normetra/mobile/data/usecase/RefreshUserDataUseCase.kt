/*
 * Refreshes user data, either as a suspending call that may throw backend or I/O errors, or as a
 * CompletableFuture.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import java.io.IOException
import java.util.concurrent.CompletableFuture

interface RefreshUserDataUseCase {
    @Throws(BackendErrorSS3Exception::class, IOException::class)
    suspend operator fun invoke(): RefreshedUserData

    fun invokeFuture(): CompletableFuture<RefreshedUserData>
}

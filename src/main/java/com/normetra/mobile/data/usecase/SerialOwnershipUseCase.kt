/*
 * Checks who owns a device serial, either as a suspend call or as a CompletableFuture for callers
 * outside coroutines.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.data.models.local.SerialOwnership
import java.util.concurrent.CompletableFuture

interface SerialOwnershipUseCase {
    suspend operator fun invoke(serial: String): SerialOwnership
    fun invokeFuture(serial: String): CompletableFuture<SerialOwnership>
}

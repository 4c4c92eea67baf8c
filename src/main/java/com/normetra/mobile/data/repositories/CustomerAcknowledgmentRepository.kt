/*
 * Posts the share-video acknowledgment, either as a suspend call or as a CompletableFuture.
 */
package com.normetra.mobile.data.repositories

import java.util.concurrent.CompletableFuture

interface CustomerAcknowledgmentRepository {

    suspend fun shareVideoAcknowledgment()

    fun shareVideoAcknowledgmentFuture(): CompletableFuture<Void?>
}

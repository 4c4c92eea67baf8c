/*
 * Bridges suspend send calls to a hot shared flow. A callbackFlow captures its producer scope, and
 * shareIn with eager start begins collecting it in the given scope at construction. send waits on
 * a deferred that completes once the producer exists, then forwards the update.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

class InteractiveAlarmRepositoryChannelImpl(
    coroutineScope: CoroutineScope
) : InteractiveAlarmRepositoryChannel {
    private lateinit var producerChannel: ProducerScope<UpdateFlowLocal>
    private val producerReady = CompletableDeferred<Unit>()

    private val ch = callbackFlow<UpdateFlowLocal> {
        producerChannel = this
        producerReady.complete(Unit)
        awaitClose { producerChannel.cancel() }
    }

    /**
     * With replay = 0, updates emitted while nobody collects consumerFlow are not kept for later
     * subscribers.
     */
    override val consumerFlow: Flow<UpdateFlowLocal> = ch.shareIn(
        scope = coroutineScope,
        started = SharingStarted.Eagerly,
        replay = 0
    )

    override suspend fun send(update: UpdateFlowLocal) {
        // Sends made before that capture wait until the producer is available.
        producerReady.await()
        producerChannel.send(update)
    }
}

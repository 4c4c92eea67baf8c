package com.normetra.mobile.core.navigation

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class ResultEventBus {
    val channelMap = ConcurrentHashMap<String, Channel<Any>>()

    /**
     * Returns a flow of the given result type.
     * @param createNew - if true, create a new flow channel for the given result type
     * ensure you close the old channel if it exists.
     */
    inline fun <reified T : Any?> getResultFlow(resultKey: String = T::class.toString(), createNew: Boolean = false): Flow<T> {
        // Closing the old channel ends flows still collecting it; later sends go to the new
        // channel.
        if (createNew) {
            // force close old flow and create new one
            channelMap.remove(resultKey)?.close()
        }
        // Shared with sendResult, so a result sent before collection waits in the buffer; each
        // value reaches only one collector.
        val channel = channelMap.computeIfAbsent(resultKey) { Channel(Channel.BUFFERED, BufferOverflow.SUSPEND) }
        return channel.receiveAsFlow() as Flow<T>
    }

    inline fun <reified T : Any?> sendResult(resultKey: String = T::class.toString(), result: T) {
        val channel = channelMap.computeIfAbsent(resultKey) { Channel(Channel.BUFFERED, BufferOverflow.SUSPEND) }
        // trySend never suspends, so a full buffer drops the result.
        channel.trySend(result as Any)
    }

    inline fun <reified T : Any?> removeResult(resultKey: String = T::class.toString()) {
        channelMap.remove(resultKey)?.close()
    }
}

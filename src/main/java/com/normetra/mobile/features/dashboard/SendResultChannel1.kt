package com.normetra.mobile.features.dashboard

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/**
 * `sendResult`: creates a buffered, suspending result channel for the given key.
 */
public object SendResultChannel1 : (String) -> Channel<Any> {
    /**
     * The key is ignored, so every call returns a fresh channel; once the buffer fills, senders
     * suspend instead of dropping results.
     */
    override fun invoke(it: String): Channel<Any> =
        Channel<Any>(Channel.BUFFERED, BufferOverflow.SUSPEND)
}

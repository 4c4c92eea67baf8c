package com.normetra.mobile.features.dashboard

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/**
 * `sendResult`: creates a buffered, suspending result channel for the given key.
 */
public object SendResultChannel12 : (String) -> Channel<Any> {
    /**
     * The key is ignored and each call builds a new channel; a full buffer makes send suspend, so
     * no result is lost or overwritten.
     */
    override fun invoke(it: String): Channel<Any> =
        Channel<Any>(Channel.BUFFERED, BufferOverflow.SUSPEND)
}

package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.services.socketlink.SocketLinkEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only SocketLinkEvent.Standard values; every other value is dropped without error.
 */
class StandardEventCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // The cast is unchecked: a Standard value is forwarded as T.
        if (value is SocketLinkEvent.Standard) {
            downstream.emit(value as T)
        }
    }
}

/*
 * Wraps a collector so that only SocketLinkEvent.Standard values reach the downstream collector,
 * and every other value is dropped without error.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.services.socketlink.SocketLinkEvent

import kotlinx.coroutines.flow.FlowCollector

class StandardEventCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is SocketLinkEvent.Standard) {
            downstream.emit(value)
        }
    }
}

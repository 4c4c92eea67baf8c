/*
 * Reduces socket link events to a connection flag, one flag per event.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.services.socketlink.SocketLinkEvent
import kotlinx.coroutines.flow.FlowCollector

internal class SocketLinkBooleanCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<SocketLinkEvent> {
    override suspend fun emit(value: SocketLinkEvent) {
        // Only Disconnect maps to false; every other event subtype maps to true.
        downstream.emit(
            when (value) {
                is SocketLinkEvent.Disconnect -> false
                else -> true
            }
        )
    }
}

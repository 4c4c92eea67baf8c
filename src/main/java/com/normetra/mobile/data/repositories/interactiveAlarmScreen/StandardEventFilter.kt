/*
 * Narrows a stream of SocketLinkEvent values to the Standard subtype, passes those to the wrapped
 * collector and drops all others.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.services.socketlink.SocketLinkEvent

import kotlinx.coroutines.flow.FlowCollector

class StandardEventFilter(
    private val collector: FlowCollector<SocketLinkEvent.Standard>
) : FlowCollector<SocketLinkEvent> {

    override suspend fun emit(value: SocketLinkEvent) {
        if (value is SocketLinkEvent.Standard) collector.emit(value)
    }
}

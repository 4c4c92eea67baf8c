/*
 * Forwards only SocketLinkEvent.Alarm values to the wrapped downstream collector. Every other
 * value is dropped without error, so collection simply goes on.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.services.socketlink.SocketLinkEvent

import kotlinx.coroutines.flow.FlowCollector

class AlarmEventCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is SocketLinkEvent.Alarm) {
            downstream.emit(value)
        }
    }
}

/*
 * A collector that passes an event downstream only when the sid carried inside the wrapped event
 * equals sid.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.services.socketlink.SocketLinkEvent
import kotlinx.coroutines.flow.FlowCollector

/** Forwards only the events whose sid matches [sid]. */
internal class SidMatchingCollector(
    private val downstream: FlowCollector<SocketLinkEvent>,
    private val sid: String,
) : FlowCollector<SocketLinkEvent> {
    override suspend fun emit(value: SocketLinkEvent) {
        val eventSid =
            when (value) {
                is SocketLinkEvent.Camera -> value.cameraEvent.sid
                is SocketLinkEvent.Standard -> value.event.sid
                else -> null
            }
        // Other event subtypes give a null eventSid, which can never equal the non-null sid, so
        // they are dropped; a Camera event with sid "a" passes a filter of "a".
        if (eventSid == sid) {
            downstream.emit(value)
        }
    }
}

/*
 * A collector that unwraps each socket link event and hands the inner event to the repository's
 * onSocketLinkEvent.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.services.socketlink.SocketLinkEvent
import kotlinx.coroutines.flow.FlowCollector

/** Handles both wrapped [SocketLinkEvent] types and delegates to repository. */
private class SocketLinkEventCollector(
    private val repository: SsDevicesRepository,
) : FlowCollector<SocketLinkEvent> {
    override suspend fun emit(value: SocketLinkEvent) {
        // Only Camera and Standard wrappers are unpacked, and any other subtype is ignored without
        // reaching the repository.
        when (value) {
            is SocketLinkEvent.Camera -> {
                repository.onSocketLinkEvent(value.cameraEvent)
            }

            is SocketLinkEvent.Standard -> {
                repository.onSocketLinkEvent(value.event)
            }

            else -> {}
        }
    }
}

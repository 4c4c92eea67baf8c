/*
 * Attaches the socket listener to a producer scope, opens the user's socket, and suspends until
 * the scope closes, when both are torn down.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.services.socketlink.SocketLinkEvent
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun SsEventsRepository.connectSocketLink(
    scope: ProducerScope<SocketLinkEvent>,
    userId: String
) {
    // Attached before connecting so that early events have a scope to go into.
    socketEventListener.setProducerScope(scope)

    socketLinkMonitor.connectSocketToUser(userId)

    scope.awaitClose {
        // Detach the listener from the closed scope and close the socket
        socketEventListener.setProducerScope(null)
        socketLinkMonitor.closeSocketConnection()
    }
}

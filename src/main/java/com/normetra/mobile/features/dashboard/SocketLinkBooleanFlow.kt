/*
 * Wraps a socket link event flow so that collectors receive Booleans; each collect call runs the
 * source through a fresh SocketLinkBooleanCollector.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.services.socketlink.SocketLinkEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SocketLinkBooleanFlow(
    private val source: Flow<SocketLinkEvent>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(SocketLinkBooleanCollector(collector))
    }
}

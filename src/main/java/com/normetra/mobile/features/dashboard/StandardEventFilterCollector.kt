package com.normetra.mobile.features.dashboard

import com.normetra.mobile.services.socketlink.SocketLinkEvent

import kotlinx.coroutines.flow.FlowCollector

//.this class is used to check if the socket event is a standard event
//.if the event is a standard event, we pass it downstream
//.otherwise we ignore it.
//.Complementary to StandardEventFilterFlow
class StandardEventFilterCollector<T>(private val downstream: FlowCollector<T?>): FlowCollector<Any?> {
    /**
     * Anything not SocketLinkEvent.Standard, including null, is dropped even though the downstream
     * accepts T?.
     */
    override suspend fun emit(value: Any?) {
        // The cast to T is unchecked; if T is not a supertype of Standard, the failure shows up
        // only where the downstream uses the value.
        if (value is SocketLinkEvent.Standard) {
            //pass the value downstream
            @Suppress("UNCHECKED_CAST")
            downstream.emit(value as T)
        }
    }
}

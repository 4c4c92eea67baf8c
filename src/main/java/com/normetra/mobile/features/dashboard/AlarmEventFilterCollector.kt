package com.normetra.mobile.features.dashboard

import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.network.yodaservice.enums.EventCid
import com.normetra.mobile.services.socketlink.SocketLinkEvent

import kotlinx.coroutines.flow.FlowCollector

class AlarmEventFilterCollector<T> (private val downstream: FlowCollector<SocketLinkEvent.Standard>) :
    FlowCollector<SocketLinkEvent.Standard> {

    override suspend fun emit(value: SocketLinkEvent.Standard) {
        // Zone "0" is compared as a string, so a zoneId like "00" fails. An ENTRY_DELAY from any
        // other zone passes only if its eventType is ALARM.
        if ( (  //.`ENTRY_DELAY` only gets counted if it comes from zone "0"
                (value.event.eventCid == EventCid.ENTRY_DELAY
                 && value.event.remoteEvent.zoneId == "0"
                ) ||
                //.`SYSTEM_DISARMED` and `SYSTEM_DISARMED_APP` count regardless of zone
                value.event.eventCid == EventCid.SYSTEM_DISARMED ||
                value.event.eventCid == EventCid.SYSTEM_DISARMED_APP ||
                //.or the event is an `alarm`
                 value.event.eventType == EventType.ALARM)
        ) {
            // Events that match none of the four conditions are dropped silently, and nothing is
            // emitted in their place.
            downstream.emit(value)
        }
    }
}

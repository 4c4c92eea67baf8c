/*
 * Declares how events are fetched for a session id: a count-based page starting at a timestamp, a
 * query over an optional start and end window, and a single event by id.
 */
package com.normetra.mobile.data.network.manager.events

import com.normetra.mobile.services.socketlink.Event
import java.io.IOException

interface EventsManager {
    suspend fun getEvents(
        sid: String,
        numberOfEvents: Int,
        fromTimestamp: Long,
        categories: List<String> = emptyList(),
        camerasToFilter: List<String> = emptyList()
    ): EventList

    suspend fun getEvents(
        sid: String,
        startTimestamp: Long? = null,
        endTimestamp: Long? = null,
        categories: List<String> = emptyList(),
        camerasToFilter: List<String> = emptyList()
    ): EventList

    @Throws(IOException::class)
    suspend fun getEvent(sid: String, eventId: String): Event
}

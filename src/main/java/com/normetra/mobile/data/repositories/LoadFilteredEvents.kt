/*
 * Fetches one page of events for the filter, merges it into the cached list published through
 * filteredEvents, and reports the outcome to the listener.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.services.socketlink.Event
import java.time.Instant
import java.util.concurrent.CancellationException

private suspend fun SsEventsRepository.loadFilteredEvents(
    filter: EventFilter,
    id: String,
    startTimestamp: Long?,
    endTimestamp: Long?,
    categoriesParam: ArrayList<String>,
    cachedEvents: List<Event>,
    listener: EventsRepository.FetchEventsListener,
    isRefreshed: Boolean
) {
    try {
        val searchDate = filter.date
        val cameraList = filter.cameras.map { it.uuid }
        // A set date selects the query bounded by start and end timestamps; otherwise the query
        // pages from a single timestamp and passes 50.
        val eventList = when {

            // Call the date-specific version of the events endpoint
            (searchDate != null) -> eventsManager.getEvents(
                id,
                startTimestamp,
                endTimestamp,
                categoriesParam,
                cameraList
            )

            else -> {
                // Call the standard version of the events endpoint
                val lastTimestamp = cachedEvents.lastOrNull()?.timestamp ?: Instant.now().epochSecond
                eventsManager.getEvents(id, 50, lastTimestamp, categoriesParam, cameraList)
            }
        }
        // The cache is published before the listener is told, so the listener sees the merged
        // list.
        filteredEvents.value = mergeEvents(cachedEvents, eventList.events)
        // hasMoreEvents false means the end has been reached.
        listener.onFetchEventsSuccess(eventList.events, !eventList.hasMoreEvents, isRefreshed)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        listener.onFetchEventsFailure()
    }
}

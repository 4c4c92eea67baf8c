/*
 * Turns EventsRepository's callback-based fetches into suspend functions. Each call suspends the
 * coroutine and hands the repository a FetchEventsListener. It resumes with reachedEndOfEvents on
 * success or throws IOException on failure. The newly added events and the force-refresh flag are
 * dropped, so callers learn only whether the end of the list was reached.
 */
@file:JvmName("TimelineViewModelKt")

package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.data.repositories.EventFilter
import com.normetra.mobile.data.repositories.EventsFetchType
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.services.socketlink.Event
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal suspend fun EventsRepository.fetchEventsResult(
    numberOfEvents: Int,
    fetchType: EventsFetchType
): Boolean {
    // suspendCoroutine allows only one resume, so a second listener callback would throw
    // IllegalStateException. Waiting here does not react to cancellation.
    return suspendCoroutine { continuation ->
        fetchEvents(
            numberOfEvents,
            fetchType,
            object : EventsRepository.FetchEventsListener {

                override fun onFetchEventsSuccess(
                    newlyAddedEvents: List<Event>?,
                    reachedEndOfEvents: Boolean,
                    eventsListForceRefreshed: Boolean
                ) {
                    continuation.resume(reachedEndOfEvents)
                }

                override fun onFetchEventsFailure() {
                    // The failure callback carries no details, so a generic IOException is thrown
                    // to the suspended caller.
                    continuation.resumeWithException(IOException("Fetch events failed"))
                }
            }
        )
    }
}

internal suspend fun EventsRepository.fetchFilteredEventsResult(
    filter: EventFilter
): Boolean {
    return suspendCoroutine { continuation ->
        fetchFilteredEvents(
            filter,
            object : EventsRepository.FetchEventsListener {

                override fun onFetchEventsSuccess(
                    newlyAddedEvents: List<Event>?,
                    reachedEndOfEvents: Boolean,
                    eventsListForceRefreshed: Boolean
                ) {
                    continuation.resume(reachedEndOfEvents)
                }

                override fun onFetchEventsFailure() {
                    continuation.resumeWithException(IOException("Fetch filtered events failed"))
                }
            }
        )
    }
}

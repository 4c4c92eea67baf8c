/*
 * Resumes a suspended caller with the fetched page on success and with an empty list on failure,
 * so a failure looks the same as an empty page.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.services.socketlink.Event
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class RecordingBeforeListener(private val cont: CancellableContinuation<List<Event>>) :
    EventsRepository.FetchEventsListener {
    override fun onFetchEventsSuccess(
        newlyAddedEvents: List<Event>?,
        reachedEndOfEvents: Boolean,
        eventsListForceRefreshed: Boolean
    ) {
        if (cont.isActive) {
            // A null page becomes an empty list.
            cont.resume(newlyAddedEvents.orEmpty())
        }
    }

    override fun onFetchEventsFailure() {
        if (cont.isActive) {
            cont.resume(emptyList<Event>())
        }
    }
}

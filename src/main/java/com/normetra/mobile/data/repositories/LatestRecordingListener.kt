/*
 * Adapts the fetch callback to a suspended coroutine: success and failure both resume it with
 * Unit, so the caller learns only that the fetch ended.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.services.socketlink.Event
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LatestRecordingListener(private val cont: CancellableContinuation<Unit>) :
    EventsRepository.FetchEventsListener {
    override fun onFetchEventsSuccess(
        newlyAddedEvents: List<Event>?,
        reachedEndOfEvents: Boolean,
        eventsListForceRefreshed: Boolean
    ) {
        // Skips a continuation that is already cancelled or resumed, because resuming twice throws
        // IllegalStateException.
        if (cont.isActive) {
            cont.resume(Unit)
        }
    }

    override fun onFetchEventsFailure() {
        if (cont.isActive) {
            cont.resume(Unit)
        }
    }
}

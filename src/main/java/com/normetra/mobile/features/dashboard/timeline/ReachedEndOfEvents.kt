package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.data.repositories.EventsFetchType

/**
 * Suspending version of EventsRepository.fetchEvents that returns
 * whether we reached the end of all events.
 *
 * @return whether reached the end of all events
 * @throws IOException if events could not be fetched
 */
internal suspend inline fun fetchReachedEndOfEvents(
    model: TimelineViewModel,
    fetchType: EventsFetchType
) = model.eventsRepository.fetchEventsResult(
    numberOfEvents = 50,
    fetchType = fetchType
)

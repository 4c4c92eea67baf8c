package com.normetra.mobile.analytics.qualtrics

import com.normetra.mobile.services.socketlink.Event

/**
 * @property newlyAddedEvents: The events that were loaded successfully and are new
 * @property reachedEndOfEvents: If the end of events to load was reached
 * @property eventsListForceRefreshed: If a full force refresh occurred
 */
internal data class FetchResultsResult(
    val newlyAddedEvents: List<Event>,
    val reachedEndOfEvents: Boolean,
    val eventsListForceRefreshed: Boolean
)

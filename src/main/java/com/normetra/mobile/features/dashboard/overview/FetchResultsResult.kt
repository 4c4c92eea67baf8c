/*
 * Module-internal result of one event fetch: new events plus two flags.
 */
package com.normetra.mobile.features.dashboard.overview

import com.normetra.mobile.services.socketlink.Event

internal data class FetchResultsResult(
    val newlyAddedEvents: List<Event>,
    val reachedEndOfEvents: Boolean,
    val eventsListForceRefreshed: Boolean
)

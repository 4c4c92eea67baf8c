/*
 * Holds one snapshot of repository data: the loaded events, the active filter if any, and an sid.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.services.socketlink.Event

data class EventsRepositoryState(
    val events: List<Event> = emptyList(),
    val filter: EventFilter? = null,
    val sid: String? = null,
)

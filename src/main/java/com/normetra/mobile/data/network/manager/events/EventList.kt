package com.normetra.mobile.data.network.manager.events

import com.normetra.mobile.services.socketlink.Event

/**
 * One page of a location's events, and whether the server holds more beyond it.
 */
data class EventList(
    val events: List<Event>,
    val hasMoreEvents: Boolean,
)

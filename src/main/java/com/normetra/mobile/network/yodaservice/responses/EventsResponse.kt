package com.normetra.mobile.network.yodaservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class EventsResponse(
    val events: List<RemoteEvent> = emptyList(),
    internal val moreEvents: Boolean? = null
) {
    // Without an explicit flag, falls back to the size of the returned page
    fun hasMoreEvents() =
        moreEvents ?: events.isNotEmpty()
}

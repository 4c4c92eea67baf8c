/*
 * Implements the events contract on the REST service. Both list queries call one endpoint, pass
 * null for the arguments they don't use and send filters comma-joined. They then build each remote
 * event into an Event with the application context, and drop and report those whose type is null
 * or UNDEFINED.
 */
package com.normetra.mobile.data.network.manager.events

import android.content.Context
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.responses.RemoteEvent
import com.normetra.mobile.services.socketlink.Event
import java.io.IOException
import timber.log.Timber

class YodaEventsManager(
    private val appContext: Context,
    private val restClient: NormeTraRestService
) : EventsManager {

    /**
     * Count-based query: the window arguments and the sixth argument go as null, and categories
     * [a, b] are sent as "a,b".
     */
    override suspend fun getEvents(sid: String,
                                   numberOfEvents: Int,
                                   fromTimestamp: Long,
                                   categories: List<String>,
                                   camerasToFilter: List<String>) =
        restClient.getEvents(
            sid,
            numberOfEvents,
            fromTimestamp,
            null,
            null,
            null,
            categories.formatCategory(),
            camerasToFilter.formatCategory()
        ).run {
            // hasMoreEvents is read from the response, not from the filtered list, so it can be
            // true even when every returned event was dropped.
            EventList(
                events = mapEvents(events),
                hasMoreEvents = hasMoreEvents()
            )
        }

    /**
     * Window query: count and from-timestamp go as null, and each bound may be null and is passed
     * on unchanged.
     */
    override suspend fun getEvents(sid: String,
                                   startTimestamp: Long?,
                                   endTimestamp: Long?,
                                   categories: List<String>,
                                   camerasToFilter: List<String>) =
        restClient.getEvents(
            sid,
            null,
            null,
            startTimestamp,
            endTimestamp,
            null,
            categories.formatCategory(),
            camerasToFilter.formatCategory()
        ).run {
            EventList(
                events = mapEvents(events),
                hasMoreEvents = hasMoreEvents()
            )
        }

    /**
     * The single event skips the type check that the list queries apply, so an UNDEFINED event is
     * returned rather than dropped.
     */
    @Throws(IOException::class)
    override suspend fun getEvent(sid: String, eventId: String): Event =
        Event(appContext, restClient.getEvent(sid, eventId))

    // Drops events whose type could not be parsed, logging each one
    private fun mapEvents(events: List<RemoteEvent>): List<Event> =
        events.map { Event(appContext, it) }.filter {
            if (it.eventType != null && it.eventType != EventType.UNDEFINED) {
                true
            } else {
                Analytics.logEvent(AnalyticsEvent.Unparsed_Event)
                Timber.e("Unparsed Event: $it")
                false
            }
        }
}

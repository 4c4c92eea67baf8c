/*
 * Builds the events screen state for each sid by chaining flatMapLatest over the sid,
 * recordingStorageDays and filter, so a new value of any of them cancels the older inner flows.
 * The chosen event list goes through filterOldVideos with the current storage days, and the state
 * carries the filter and sid with it.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.services.socketlink.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class EventsStateCombiner(
    private val recordingStorageDays: Flow<Int>,
    private val filter: Flow<EventFilter?>,
    private val filteredEvents: Flow<List<Event>>,
    val allEvents: Flow<List<Event>>,
) {

    /**
     * True only when at least one event reports isRecentAlarmEvent(); an empty list gives false.
     */
    val isRecentAlarmEvent: Flow<Boolean> = allEvents.flatMapLatest { events ->
        val hasRecentAlarm = events.isNotEmpty() &&
            events.stream().filter { it.isRecentAlarmEvent() }.findFirst().orElse(null) != null
        flowOf(hasRecentAlarm)
    }

    fun state(sid: Flow<String>): Flow<EventsRepositoryState> {
        return sid.flatMapLatest { currentSid ->
            val eventsWithFilter = recordingStorageDays
                .flatMapLatest { storageDays ->
                    filter.flatMapLatest { filter ->
                        val events = if (filter != null) filteredEvents else allEvents
                        // A null filter selects allEvents; any other filter selects
                        // filteredEvents.
                        events.map { events ->
                            EventsRepositoryState(
                                events = filterOldVideos(events, storageDays),
                                filter = filter,
                                sid = currentSid
                            )
                        }
                    }
                }
            eventsWithFilter
        }
    }
}

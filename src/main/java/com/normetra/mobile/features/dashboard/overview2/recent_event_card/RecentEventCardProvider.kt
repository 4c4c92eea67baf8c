/*
 * Maps the events repository's stream onto the dashboard cards for the latest event. Each emitted
 * event list is reduced to its first event passing canShowAsLatestEventOnDashboard, and cards
 * turns that into a single RecentEventOverviewCard or nothing.
 */
package com.normetra.mobile.features.dashboard.overview2.recent_event_card

import com.normetra.mobile.data.models.extensions.canShowAsLatestEventOnDashboard
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.features.dashboard.overview2.OverviewCard
import com.normetra.mobile.features.dashboard.overview2.OverviewCardProvider
import com.normetra.mobile.services.socketlink.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RecentEventCardProvider(
    private val eventsRepository: EventsRepository,
) : OverviewCardProvider {
    /**
     * A custom getter, so each read builds a new Flow chain from the repository.
     */
    override val cards: Flow<List<OverviewCard>> get() {
        return monitorRecentEvent(eventsRepository).map { recentEvent ->
            when (recentEvent) {
                // An empty event list, or one with no qualifying event, hides the card.
                null -> emptyList()
                else -> listOf(
                    RecentEventOverviewCard,
                )
            }
        }
    }

    companion object {
        fun monitorRecentEvent(eventsRepository: EventsRepository): Flow<Event?> {
            // We show the first event that matches --canShowAsLatestEventOnDashboard--
            return eventsRepository.allEvents
                .map { events ->
                    events.firstOrNull { event ->
                        event.canShowAsLatestEventOnDashboard()
                    }
                }
        }
    }
}

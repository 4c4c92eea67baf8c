/*
 * Streams one event, matched by id against the events repository state, joined with the current
 * profiles and a flag for whether the current location qualifies for outdoor monitoring. combine
 * emits only after all three sources have produced a value, then again whenever any of them emits.
 */
package com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel

import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.media.video.recorded_player.EventWithDetections
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class GetEventWithDetectionsUseCaseImpl(
    private val eventsRepository: EventsRepository,
    private val profilesRepository: ProfilesRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
) : GetEventWithDetectionsUseCase {
    override fun invoke(eventId: Long?): Flow<EventWithDetections> {
        // Yields null when no event matches eventId, and distinctUntilChanged skips state updates
        // that leave the matched event unchanged.
        val filteredEventFlow = eventsRepository.state
            .map { it.events.find { event -> event.eventId == eventId } }
            .distinctUntilChanged()
        // A null current location counts as not eligible.
        val hasEligibleLocationFlow = locationDetailsRepository.currentLocationFlow.map { currentLocation ->
                currentLocation != null && currentLocation.isLocationEligibleForOutDoorMonitoring()
            }
        return combine(
            filteredEventFlow,
            hasEligibleLocationFlow,
            profilesRepository.getCurrentProfiles(),
        ) { event, hasEligibleLocation, profiles ->
            EventWithDetections(event, profiles, hasEligibleLocation)
        }
    }
}

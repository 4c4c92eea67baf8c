/*
 * Merges each filtered events triple into the view model's UI state in one update, recomputing
 * location flags, deciding whether to snap to the first item and resetting allEventsLoaded when a
 * filter is cleared.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.data.models.extensions.isUnpaidSubscription
import com.normetra.mobile.data.repositories.EventFilter
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.services.socketlink.Event
import java.time.LocalDate
import java.util.SortedMap
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Folds each filtered events emission into the timeline UI state. */
internal class TimelineStateCollector(private val model: TimelineViewModel) :
    FlowCollector<Triple<SortedMap<LocalDate, List<Event>>, EventFilter, Int>> {

    override suspend fun emit(value: Triple<SortedMap<LocalDate, List<Event>>, EventFilter, Int>) {
        val (events, filter, cameraSize) = value
        // update may rerun this lambda on a concurrent change, so the repositories are read again
        // on each try.
        model._uiState.update { state ->
            // True when a previously active filter has just been cleared
            val isNewFilter = !state.filter.isEmpty() && filter.isEmpty()
            // Clearing a filter resets allEventsLoaded to false; every other emission keeps the
            // old value.
            val allEventsLoaded = if (isNewFilter) false else state.allEventsLoaded
            val currentLocationWithSubscriptionDetails = model.locationDetailsRepository.currentLocation
            // Snap when a non-empty filter differs from the previous one, or a cleared filter
            // leaves events; re-emitting the same filter adds nothing.
            val snapToPositionEvent: List<TimelineUiEvents> =
                if ((!filter.isEmpty() && state.filter != filter) || (isNewFilter && events.isNotEmpty())) {
                    listOf(TimelineUiEvents.SnapToFirstItem)
                } else {
                    emptyList()
                }
            // With no current location, both flags fall back to false.
            val isOutdoorMonitoringEligible =
                currentLocationWithSubscriptionDetails?.isLocationEligibleForOutDoorMonitoring() ?: false
            val isUnpaidSubscription = currentLocationWithSubscriptionDetails?.isUnpaidSubscription() ?: false
            // The cameras filter needs cameras, the remote flag and a plan that stores recordings
            val showCamerasFilter = cameraSize > 0 &&
                model.remoteConfigRepository.showCamerasFilter() &&
                currentLocationWithSubscriptionDetails?.location?.subscriptionFeatures?.cameraFeatures
                    ?.let { it.recordingStorageDays > 0 } == true
            // Arguments are positional, so their order must match the constructor; the snap event
            // is appended after any pending UI events.
            state.copy(
                state.loadingState,
                isOutdoorMonitoringEligible,
                showCamerasFilter,
                isUnpaidSubscription,
                filter,
                events,
                state.localUiEvents + snapToPositionEvent,
                allEventsLoaded
            )
        }
    }
}

/*
 * Holds the UI state for a recorded-clip viewer. It uses two LiveData channels: a queue of list
 * events that the UI removes once handled, and the latest clip-viewer state. At construction it
 * pairs the camera UUID saved in SavedStateHandle with incoming socket events, and queues a
 * NewEvent for each event that has a clip for that camera. Other methods pass calls through to
 * repositories, analytics or feature flags.
 */
package com.normetra.mobile.features.media.video.recorded_player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.services.socketlink.SocketLinkEvent

import java.time.Duration
import java.time.Instant

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class CameraRecordedClipViewerViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val repository: EventsRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val outdoorMonitoringAnalytics: OutdoorMonitoringAnalytics,
    private val appFeatures: AppFeatures
) : ViewModel() {
    init {
        viewModelScope.launch {
            // Emits every non-null value stored under this key, including each UUID written by
            // onPlayClip.
            val clipUuid = savedStateHandle
                .getLiveData<String>("com.normetra.extra.camera_uuid")
                .asFlow()
                .filterNotNull()
            // Keeps only Standard socket events and drops every other variant.
            val eventsToFollow = repository.socketLinkEvents.mapNotNull {
                val event = (it as? SocketLinkEvent.Standard)?.event
                event
            }
            // Only follow new events that carry a clip for the selected camera
            clipUuid.combine(eventsToFollow) { uuid, event -> uuid to event }
                .distinctUntilChanged { old, new -> old.second === new.second }
                .mapNotNull { (uuid, event) ->
                    if (event.hasVideo() && event.video.getClipByUuid(uuid) != null) uuid to event else null
                }.collect {
                // Because combine re-emits the last event when only the UUID changes, the identity
                // check above means switching cameras does not queue the same event again. If the
                // list is null, nothing is appended.
                _eventListUiEvent.value = _eventListUiEvent.value?.plus(EventListUiEvent.NewEvent(socketEvent = it.second, cameraUuid = it.first))
            }
        }
    }

    /**
     * Works as a pending queue: each action appends an entry, and onEventListUiEvent Handled
     * removes it after the UI reacts.
     */
    private val _eventListUiEvent = MutableLiveData<List<EventListUiEvent>>(emptyList())

    // Events for the event list component
    val eventListUiEvent: LiveData<List<EventListUiEvent>> = _eventListUiEvent

    private val _clipViewerUiState = MutableLiveData<ClipViewerState>()
    // View states related to other modal components
    val clipViewerUiState: LiveData<ClipViewerState> = _clipViewerUiState

    /**
     * True when the repository's current state has any filter set.
     */
    fun eventsFiltered() = repository.state.value.filter != null

    // Event list events handling
    fun removeClip(clip: Clip) {
        _eventListUiEvent.value = _eventListUiEvent.value?.plus(EventListUiEvent.RemoveClip(clip = clip))
    }
    fun onRemovingClip(clip: Clip, isRemoving: Boolean) {
        _eventListUiEvent.value = _eventListUiEvent.value?.plus(
            EventListUiEvent.RemovingClip(clip = clip, isRemoving = isRemoving)
        )
    }
    fun selectNextItem() {
        _eventListUiEvent.value = _eventListUiEvent.value?.plus(EventListUiEvent.SelectNextItem)
    }
    fun onPlayClip(event: Event, uuid: String) {
        // Writing this key makes the init flow follow clips for this camera from now on.
        savedStateHandle["com.normetra.extra.camera_uuid"] = uuid
        _clipViewerUiState.value = ClipViewerState.PlayClip(event = event, uuid = uuid)
    }
    fun onKebabMenuClicked(event: Event, uuid: String) {
        _clipViewerUiState.value = ClipViewerState.ShowKebabMenu(event = event, uuid = uuid)
    }

    fun scrollToNowPlayingEvent() {
        _eventListUiEvent.value = _eventListUiEvent.value?.plus(EventListUiEvent.ScrollToNowPlaying)
    }

    fun onEventListUiEventHandled(eventListUiEvent: EventListUiEvent) {
        // Removes every entry equal to the handled one, so repeated SelectNextItem entries queued
        // before handling are cleared together.
        _eventListUiEvent.value = _eventListUiEvent.value?.filterNot { it == eventListUiEvent }
    }

    fun getEvent(eventId: Long) = repository.getEventById(eventId)

    fun getCurrentLocationDetails() = locationDetailsRepository.currentLocation

    fun logRecordingHistoryItemTapped(itemIndex: Int, currentEvent: Event, nextEvent: Event) {
        val startTime = Instant.ofEpochSecond(currentEvent.timestamp)
        val endTime = Instant.ofEpochSecond(nextEvent.timestamp)
        // Seconds between the two event timestamps, for example 1000 and 1030 give 30. The result
        // is negative if the next event is earlier.
        val viewTime = Duration.between(startTime, endTime).seconds
        outdoorMonitoringAnalytics.recordingHistoryItemTapped(itemIndex, viewTime)
    }

    /**
     * Same check as isAppFeatureAvailable, fixed to LIVE_STREAM.
     */
    fun liveStreamAvailable() = appFeatures.isFeatureAvailable(AppFeature.LIVE_STREAM)

    fun isAppFeatureAvailable(feature: AppFeature) = appFeatures.isFeatureAvailable(feature)
}

/*
 * Streams live socket-link events for entry sensors of the currently selected system, exposed both
 * as a shared flow and as LiveData. Each sid emitted by the repository cancels the previous event
 * collection through transformLatest, then restarts filtering of standard events for that sid.
 * Upstream collection runs in viewModelScope only while subscribers exist, and no replay is
 * configured, so late subscribers miss earlier events.
 */
package com.normetra.mobile.features.settings.devices.lock_sync_devices

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.data_structure.LiveEvent
import com.normetra.mobile.network.yodaservice.enums.SensorType
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.services.socketlink.SocketLinkEvent

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

/**
 * Keeps no state beyond the two derived streams; both repositories are read only while building
 * them at construction.
 */
class LockEntrySensorViewModel(
    eventsRepository: EventsRepository,
    sidRepository: SidRepository
) : ViewModel() {

    // Entry sensor events of the currently selected system, re-subscribed whenever the sid changes
    val socketLinkEvents: SharedFlow<Event> =
        sidRepository.sidObservable.transformLatest { sid ->
            emitAll(
                eventsRepository.socketLinkEvents.filterIsInstance<SocketLinkEvent.Standard>()
                    .map { it.event }
                    .filter { it.eventId > 0 }
                    .filter { SensorType.findById(it.sensorType) == SensorType.ENTRY_SENSOR }
                    .filter { it.sid == sid }
            )
        }.shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    /**
     * Wraps every event in a new LiveEvent; asLiveData collects the shared flow only while
     * observers are active, so the upstream subscription follows the observer lifecycle.
     */
    val socketLinkEventsLiveData: LiveData<LiveEvent<Event>> =
        socketLinkEvents.map { LiveEvent(it) }.asLiveData()
}

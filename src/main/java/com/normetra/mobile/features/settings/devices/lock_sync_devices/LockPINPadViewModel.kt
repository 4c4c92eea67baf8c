/*
 * Delivers to a PIN pad screen the socket link pairing events that belong to the current sid and
 * come from a PIN pad sensor. Each new sid from the sid repository restarts the filter through
 * flatMapLatest, so events are checked only against the latest sid. The result is shared in the
 * view model scope with no replay, so events emitted while nothing collects are dropped.
 */
package com.normetra.mobile.features.settings.devices.lock_sync_devices

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.data_structure.LiveEvent
import com.normetra.mobile.network.yodaservice.enums.SensorType
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

/**
 * Both repositories are used only to build the flow at construction and are not kept as fields.
 */
class LockPINPadViewModel(
	eventsRepository: EventsRepository,
	sidRepository: SidRepository,
) : ViewModel() {

	// PIN pad pairing events for the currently selected system.
	@ExperimentalCoroutinesApi
	val socketLinkEvents: SharedFlow<Event> =
		sidRepository.sidObservable.flatMapLatest { sid ->
			eventsRepository.socketLinkEvents
				.filterIsInstance<SocketLinkEvent.Standard>()
				.map { socketLinkEvent -> socketLinkEvent.event }
				.filter { event ->
					event.sid == sid &&
						event.eventId > 0 &&
						event.eventType == EventType.PAIRING &&
						SensorType.findById(event.sensorType) == SensorType.PIN_PAD
				}
		}.shareIn(viewModelScope, SharingStarted.WhileSubscribed())

	/**
	 * asLiveData collects the shared flow only while this LiveData has active observers, and wraps
	 * each event in a new LiveEvent.
	 */
	val socketLinkEventsLiveData: LiveData<LiveEvent<Event>> = socketLinkEvents.map { event ->
		LiveEvent(event)
	}.asLiveData()
}

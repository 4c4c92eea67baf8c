package com.normetra.mobile.features.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DashboardMainContentViewModel : ViewModel() {
    private fun observePracticeAlarmEarlyDismiss() {
        viewModelScope.launch {
            // transformLatest cancels the collection for the previous location whenever new
            // location details arrive, so events from an old location are never applied.
            locationDetailsFlow
                .transformLatest { details -> emitPracticeAlarmEarlyDismiss(details) }
                .collect { state -> practiceAlarmFlow.update { state } }
        }
    }

    /**
     * Keeps only standard socket-link events for this location that count as practice-alarm
     * events.
     */
    private fun standardSocketEvents(details: LocationDetails) =
        eventsRepository
            .socketLinkEvents
            .filterIsInstance<SocketLinkEvent.Standard>()
            .filter { it.isForLocation(details) }
            .filter { it.isPracticeAlarmEvent() }

    // Collapses the practice-alarm socket-link events into a single set of states.
    private suspend fun FlowCollector<PracticeAlarmState>.emitPracticeAlarmEarlyDismiss(
        details: LocationDetails
    ) {
        // Events are collected only while practice mode is true, and transformLatest drops the
        // socket subscription whenever a new practice-mode status arrives.
        emitAll(
            monitoringStatusRepository.practiceModeStatus
                .filter { it }
                .transformLatest { emitAll(standardSocketEvents(details)) }
                .map {
                    when (practiceAlarmIndex(it.event.eventCid)) {
                        1 -> PracticeAlarmState.CountdownStarted

                        2, 3 -> {
                            // Only a dismiss that follows a started countdown is reported to the
                            // UI as an event; a dismiss with no countdown before it only changes
                            // the state.
                            if (practiceAlarmFlow.value == PracticeAlarmState.CountdownStarted)
                                events.update { previous ->
                                    previous + DashboardMainContentUiEvent.PracticeAlarmDismissed
                                }

                            PracticeAlarmState.PracticeAlarmDismissed
                        }
                        else -> {
                            // An alarm event outside indices 1 to 3 moves the state to triggered;
                            // any other event re-emits the current state unchanged.
                            if (it.event.eventType == EventType.ALARM)
                                PracticeAlarmState.PracticeAlarmTriggered
                            else
                                practiceAlarmFlow.value
                        }
                    }
                }
        )
    }
}

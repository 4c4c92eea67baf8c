/*
 * Loads the scheduled-arming reminders for the current sid and reports each outcome as a queued UI
 * event. init first checks whether system notifications are enabled. If they are,
 * getScheduledEvents reads the sid, fetches the reminders and keeps the matching ones. Every path
 * appends exactly one event to uiState.pendingEvents, and the UI calls onUiEventHandled to remove
 * it once it has been consumed. A separate state flow holds a single ReminderResponse, set through
 * setSharedScheduledEvent.
 */
package com.normetra.mobile.features.settings.scheduled_arming

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.data.repositories.scheduled_events.ScheduledEventsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.apphubservice.enums.ReminderType
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ScheduledArmingListViewModel(
    private val scheduledEventsRepository: ScheduledEventsRepository,
    private val sidRepository: SidRepository,
    private val pushNotificationsRepository: PushNotificationsRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ScheduledArmingUIState(isLoading = false))
    val uiState: StateFlow<ScheduledArmingUIState> = _uiState.asStateFlow()

    private val _sharedScheduledEventFlow = MutableStateFlow(ReminderResponse())
    val sharedScheduledEventFlow: StateFlow<ReminderResponse> = _sharedScheduledEventFlow.asStateFlow()

    fun init() {
        viewModelScope.launch {
            if (pushNotificationsRepository.isSystemNotificationEnabled) {
                getScheduledEvents()
            } else {
                updateUiState(
                    _uiState.value,
                    ScheduledArmingUiEvent.OnSystemNotificationDisabled
                )
            }
        }
    }

    private suspend fun getScheduledEvents() {
        // The loading flag is raised before the sid read. updateUiState clears it on every exit
        // path, including the null-sid return.
        _uiState.value = _uiState.value.copy(isLoading = true)
        // Takes only the first emission and stops collecting. The result is null when the flow
        // completes without a value or when it emits null.
        val currentSid = sidRepository.sidFlow.firstOrNull()

        if (currentSid == null) {
            updateUiState(
                _uiState.value,
                ScheduledArmingUiEvent.OnGetScheduledEventFailed(IllegalStateException("failed getScheduledEvents - null sid"))
            )
            return
        }

        val uiEvent = try {
            val scheduledEvents = scheduledEventsRepository.getScheduledEvents()
            val filteredEvents =
                scheduledEvents.filter { it.sid == currentSid.toInt() && it.reminderType == ReminderType.SCHEDULED_EVENT }

            if (filteredEvents.isEmpty()) ScheduledArmingUiEvent.OnScheduledArmingEmptyList else ScheduledArmingUiEvent.OnScheduledEventListAvailable(
                filteredEvents
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ScheduledArmingUiEvent.OnGetScheduledEventFailed(e)
        }

        updateUiState(_uiState.value, uiEvent)
    }

    fun onUiEventHandled(uiEvent: ScheduledArmingUiEvent) {
        _uiState.update {
            // Every pending event equal to the handled one is removed. Objects match by identity,
            // so two queued OnScheduledArmingEmptyList entries go together.
            val currentUiEvents = it.pendingEvents.filter { event -> event != uiEvent }
            it.copy(isLoading = false, pendingEvents = currentUiEvents)
        }
    }

    // =============================================================================================
    // Helper methods
    // =============================================================================================

    private fun updateUiState(
        currentState: ScheduledArmingUIState,
        uiEvent: ScheduledArmingUiEvent,
    ) {
        // Events are appended rather than replaced. Calling init twice before handling therefore
        // leaves two events queued.
        _uiState.value =
            currentState.copy(isLoading = false, pendingEvents = currentState.pendingEvents + uiEvent)
    }

    fun setSharedScheduledEvent(scheduledEvent: ReminderResponse) {
        _sharedScheduledEventFlow.value = scheduledEvent
    }
}

/*
 * Creates a scheduled arming event from a chosen time, weekdays and desired state, and reports the
 * outcome to the screen as queued one-shot events. createScheduledArming sets loading, reads the
 * first sid, builds a request body with a crontab and device identity, sends it, and emits an
 * analytics event using the id taken from the Location header. Apart from cancellation, each
 * attempt clears loading and appends one event to pendingEvents. The screen must call
 * onUiEventHandled after consuming an event so it is not handled again.
 */
package com.normetra.mobile.features.settings.scheduled_arming

import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.IdentityRepository
import com.normetra.mobile.data.repositories.scheduled_events.ScheduledEventsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.apphubservice.enums.DesiredState
import com.normetra.mobile.network.apphubservice.enums.ReminderType
import com.normetra.mobile.network.apphubservice.requests.ReminderRequestBody
import com.normetra.mobile.network.apphubservice.responses.ReminderOptions
import com.normetra.mobile.network.common.exceptions.ScheduledArmingConflictException
import com.normetra.mobile.utils.buildCrontab
import com.normetra.mobile.utils.uri.UriWrapper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreateScheduleViewModel(
    private val scheduledEventsRepository: ScheduledEventsRepository,
    private val sidRepository: SidRepository,
    private val identityRepository: IdentityRepository,
    private val uriWrapper: UriWrapper,
) : ScheduleBaseViewModel() {
    /**
     * Only this class writes the state; the screen observes it through uiState.
     */
    private val _uiState = MutableStateFlow(CreateScheduledUIState())
    val uiState: StateFlow<CreateScheduledUIState> = _uiState.asStateFlow()

    fun createScheduledArming(
        minutes: Int,
        hours: Int,
        days: List<Boolean>,
        desiredState: DesiredState
    ) {
        // Loading is set synchronously, before the coroutine starts, so progress shows at once.
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            // Only the first emitted sid is used; if the flow completes empty, the request fails
            // without calling the repository.
            val sid = sidRepository.sidFlow.firstOrNull()
                ?: run {
                    updateUiState(
                        currentState = _uiState.value,
                        uiEvent = CreateScheduleUiEvent.OnCreateFailed(IllegalStateException("Null Sid - Error creating Scheduled Event"))
                    )
                    return@launch
                }

            // The try yields the UI event, so the single updateUiState call below covers both
            // success and every handled failure.
            val uiEvent = try {
                val body =
                    createScheduledArmingRequestBody(sid, minutes, hours, days, desiredState)
                val response = scheduledEventsRepository.createScheduledEvent(body)
                // The id of the created event is the last path segment of the Location header
                val eventId = response.headers()[LOCATION_HEADER]?.let {
                    // If the header is absent, eventId stays null and the analytics event is still
                    // sent.
                    uriWrapper.getLastPathSegment(it)
                }

                // Analytics takes the crontab and state from the body actually sent, not from the
                // raw arguments.
                emitAnalyticEvent(
                    eventId,
                    body.crontab,
                    body.options.desiredState,
                    EventAction.ADDED
                )

                CreateScheduleUiEvent.OnCreateSuccess
            } catch (ce: CancellationException) {
                // Cancellation is rethrown so it propagates instead of being reported as a
                // failure; in that case the state is left unchanged.
                throw ce
            } catch (e: ScheduledArmingConflictException) {
                CreateScheduleUiEvent.OnConflictError
            } catch (e: Exception) {
                // Any other error, including a NumberFormatException from sid.toInt(), becomes
                // OnCreateFailed carrying the exception.
                CreateScheduleUiEvent.OnCreateFailed(e)
            }
            updateUiState(
                currentState = _uiState.value,
                uiEvent = uiEvent
            )
        }
    }

    /**
     * Errors thrown here, such as a non-numeric sid, propagate into the caller's try block.
     */
    private fun createScheduledArmingRequestBody(
        sid: String,
        minutes: Int,
        hours: Int,
        days: List<Boolean>,
        desiredState: DesiredState
    ): ReminderRequestBody =
        ReminderRequestBody(
            sid.toInt(),
            identityRepository.deviceId,
            identityRepository.deviceType,
            ReminderType.SCHEDULED_EVENT,
            ReminderOptions(desiredState),
            buildCrontab(minutes, hours, days)
        )

    /**
     * Removes every pending event equal to the handled one and leaves the others queued in their
     * original order.
     */
    fun onUiEventHandled(uiEvent: CreateScheduleUiEvent) {
        _uiState.update { state ->
            state.copy(
                pendingEvents = state.pendingEvents.filter { it != uiEvent },
            )
        }
    }

    /**
     * Clears loading and appends the event after any earlier events that have not yet been
     * consumed.
     */
    private fun updateUiState(
        currentState: CreateScheduledUIState,
        uiEvent: CreateScheduleUiEvent,
    ) {
        _uiState.value = currentState.copy(
            isLoading = false,
            pendingEvents = currentState.pendingEvents + uiEvent
        )
    }

    companion object {
        private const val LOCATION_HEADER = "location"
    }
}

/*
 * Backs the edit screen for one existing scheduled arming event: it compares the user's inputs
 * with the stored event to decide whether Save is enabled, and sends edits or removals through the
 * repository. onSetSharedSchedule must run first, because every other public method except
 * onUiEventHandled reads the lateinit sharedScheduledEvent. Each request sets currentAction to a
 * busy value, runs in viewModelScope and finishes in updateUiState. updateUiState returns the
 * screen to IDLE and queues one EditScheduleUiEvent in pendingEvents. The screen reports each
 * event it has shown back through onUiEventHandled.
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
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import com.normetra.mobile.network.common.exceptions.ScheduledArmingConflictException
import com.normetra.mobile.utils.RemindersUtility
import com.normetra.mobile.utils.buildCrontab
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EditScheduleViewModel(
    private val scheduledEventsRepository: ScheduledEventsRepository,
    private val sidRepository: SidRepository,
    private val identityRepository: IdentityRepository,
) : ScheduleBaseViewModel() {
    /**
     * Set only by onSetSharedSchedule; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharedScheduledEvent: ReminderResponse

    private val _uiState = MutableStateFlow(EditScheduleUIState())
    val uiState: StateFlow<EditScheduleUIState> = _uiState.asStateFlow()

    fun haveSettingsChanged(
        minutes: Int,
        hours: Int,
        days: List<Boolean>,
        desiredState: DesiredState
    ) {
        val savedDesiredState = sharedScheduledEvent.reminderOption.desiredState
        // True as soon as any one field differs from the saved event. For example, a saved crontab
        // at 07:30 with inputs hours 8 and minutes 30 enables Save even when the days and state
        // match. Index 0 of getTimeFromCrontab is compared with hours and index 1 with minutes.
        val hasSettingsChanged = desiredState != savedDesiredState ||
                days != RemindersUtility.getDaysListFromCronDays(sharedScheduledEvent.cronTab) ||
                hours != RemindersUtility.getTimeFromCrontab(sharedScheduledEvent.cronTab)[0] ||
                minutes != RemindersUtility.getTimeFromCrontab(sharedScheduledEvent.cronTab)[1]

        _uiState.update { it.copy(isSaveButtonEnabled = hasSettingsChanged) }
    }

    fun updateScheduledEvent(
        minutes: Int,
        hours: Int,
        days: List<Boolean>,
        desiredState: DesiredState
    ) {
        // Update Ui to progress spinner state.
        _uiState.update { it.copy(currentAction = EditAction.UPDATING) }

        viewModelScope.launch {
            // Takes only the first value the flow gives, or null if the flow completes without
            // emitting.
            val sid: String? = sidRepository.sidFlow.firstOrNull()
            if (sid == null) {
                // This failure still goes through updateUiState, so the spinner set above is
                // cleared.
                updateUiState(
                    EditScheduleUiEvent.OnRequestFailed(IllegalStateException("Null Sid - Error Updating Scheduled Event"))
                )
                return@launch
            }

            updateUiState(
                try {
                    val scheduledArmingRequestBody = createScheduledArmingRequestBody(
                        sid,
                        minutes,
                        hours,
                        days,
                        desiredState
                    )
                    // Analytics and the success event come after the edit call, so a request that
                    // throws logs nothing. A sid that can't be parsed by toInt() while building
                    // the body also lands in the generic catch.
                    scheduledEventsRepository.editScheduledEvent(
                        sharedScheduledEvent.reminderId,
                        scheduledArmingRequestBody
                    )
                    emitAnalyticEvent(
                        sharedScheduledEvent.reminderId,
                        scheduledArmingRequestBody.crontab,
                        scheduledArmingRequestBody.options.desiredState,
                        EventAction.EDITED
                    )
                    EditScheduleUiEvent.OnUpdateSuccess
                } catch (e: CancellationException) {
                    throw e
                } catch (e: ScheduledArmingConflictException) {
                    EditScheduleUiEvent.OnConflictError
                } catch (e: Exception) {
                    EditScheduleUiEvent.OnRequestFailed(e)
                }
            )
        }
    }

    fun removeScheduledEvent() {
        // Update Ui to progress spinner state.
        _uiState.update { it.copy(currentAction = EditAction.REMOVING) }

        viewModelScope.launch {
            updateUiState(
                try {
                    scheduledEventsRepository.removeScheduledEvent(sharedScheduledEvent.reminderId)
                    // Logs the stored crontab and state, because a removal has no new values to
                    // report.
                    emitAnalyticEvent(
                        sharedScheduledEvent.reminderId,
                        sharedScheduledEvent.cronTab,
                        sharedScheduledEvent.reminderOption.desiredState,
                        EventAction.REMOVED
                    )
                    EditScheduleUiEvent.OnRemovedSuccess
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    EditScheduleUiEvent.OnRequestFailed(e)
                }
            )
        }
    }

    /**
     * Hours, minutes and the selected days are joined into one crontab by buildCrontab, and the
     * sid must parse as an Int.
     */
    private fun createScheduledArmingRequestBody(
        sid: String,
        minutes: Int,
        hours: Int,
        days: List<Boolean>,
        state: DesiredState
    ): ReminderRequestBody {
        return ReminderRequestBody(
            sid.toInt(),
            identityRepository.deviceId,
            identityRepository.deviceType,
            ReminderType.SCHEDULED_EVENT,
            ReminderOptions(state),
            buildCrontab(minutes, hours, days)
        )
    }

    // Remove handled events to prevent duplication.
    fun onUiEventHandled(
        uiEvent: EditScheduleUiEvent
    ) {
        // The filter drops every pending entry equal to uiEvent, so one call removes two equal
        // queued events together.
        _uiState.update { state ->
            state.copy(pendingEvents = state.pendingEvents.filter { it != uiEvent })
        }
    }

    private fun updateUiState(uiEvent: EditScheduleUiEvent) {
        _uiState.update { state ->
            state.copy(
                // Stop progress spinner and add the event to the pending events.
                currentAction = EditAction.IDLE,
                pendingEvents = state.pendingEvents + uiEvent
            )
        }
    }

    /**
     * Sets the scheduled event that is being edited or removed.
     * */
    fun onSetSharedSchedule(scheduledEvent: ReminderResponse) {
        sharedScheduledEvent = scheduledEvent
    }
}

/*
 * Turns an existing arming reminder into a scheduled arming event and reports the outcome through
 * a state flow. convertArmingToScheduled raises a busy flag, reads the current system id, builds a
 * request with a crontab, and sends it as an edit of the reminder. It then clears the flag and
 * queues exactly one outcome event: success, conflict or failure. The UI must pass each consumed
 * event back to onUiEventHandled, or it stays queued. The remaining methods hand prompt tracking
 * and analytics straight to their collaborators.
 */
package com.normetra.mobile.features.arming_converter.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.IdentityRepository
import com.normetra.mobile.data.repositories.scheduled_events.ScheduledEventsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.features.arming_converter.usecase.ShouldShowArmingConverterUseCase
import com.normetra.mobile.features.settings.scheduled_arming.analytics.EventAction
import com.normetra.mobile.features.settings.scheduled_arming.analytics.ScheduledArmingAnalytics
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

class ArmingReminderConverterViewModel(
    private val scheduledEventsRepository: ScheduledEventsRepository,
    private val sidRepository: SidRepository,
    private val identityRepository: IdentityRepository,
    private val uriWrapper: UriWrapper,
    private val scheduledArmingAnalytics: ScheduledArmingAnalytics,
    private val analyticsRepository: AnalyticsRepository,
    private val shouldShowArmingConverterUseCase: ShouldShowArmingConverterUseCase
) : ViewModel() {

    /**
     * The state starts idle with an empty pendingEvents queue of one-shot outcomes that the UI
     * reads and then removes.
     */
    private val _uiState = MutableStateFlow(ArmingReminderConverterUIState(isCreatingSchedule = false))

    val uiState: StateFlow<ArmingReminderConverterUIState> = _uiState.asStateFlow()

    fun convertArmingToScheduled(reminderId: String, minutes: Int, hours: Int, days: List<Boolean>, desiredState: DesiredState) {
        // The flag is set before the coroutine starts, so the UI can show progress before the sid
        // flow emits or the network call runs.
        _uiState.value = _uiState.value.copy(isCreatingSchedule = true)
        viewModelScope.launch {
            // Only the first emitted sid is used; if the flow completes without emitting, the
            // result is null and the conversion fails without any request.
            val systemId = sidRepository.sidFlow.firstOrNull()

            val onUiEvent = if (systemId == null) {
                ArmingReminderConverterUiEvent.OnCreateFailed(IllegalStateException("Null Sid - Error creating Scheduled Event"))
            } else {
                try {
                    val requestBody =
                        createScheduledArmingRequestBody(systemId, minutes, hours, days, desiredState)

                    // The reminder is replaced under its own reminderId with a scheduled-event
                    // body, rather than posted as a new resource.
                    val response =
                        scheduledEventsRepository.editScheduledEvent(reminderId, requestBody)

                    // The id of the created scheduled event is the last segment of the location header
                    val scheduledArmingId = response.headers()[LOCATION_HEADER]?.let {
                        // If the response has no location header, the id is null, and that null
                        // still goes to analytics and the success event.
                        uriWrapper.getLastPathSegment(it)
                    }

                    scheduledArmingAnalytics.sendAnalytics(
                        scheduledArmingId,
                        requestBody.crontab,
                        requestBody.options.desiredState,
                        EventAction.ADDED
                    )

                    ArmingReminderConverterUiEvent.OnCreateSuccess(scheduledArmingId)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine stops cleanly instead of being
                    // reported as a failed creation.
                    throw e
                } catch (e: ScheduledArmingConflictException) {
                    // This catch must stay before the generic Exception catch, or conflicts would
                    // be reported as plain failures.
                    ArmingReminderConverterUiEvent.OnConflictError
                } catch (e: Exception) {
                    ArmingReminderConverterUiEvent.OnCreateFailed(e)
                }
            }
            // Appending keeps earlier unhandled events, so two finished conversions leave two
            // queued entries.
            _uiState.value = _uiState.value.copy(isCreatingSchedule = false, pendingEvents = _uiState.value.pendingEvents + onUiEvent)
        }
    }

    private fun createScheduledArmingRequestBody(
        systemId: String,
        minutes: Int,
        hours: Int,
        days: List<Boolean>,
        desiredState: DesiredState
    ): ReminderRequestBody {
        // A non-numeric sid makes toInt throw NumberFormatException. This runs inside the caller's
        // try, so the user gets OnCreateFailed rather than a crash.
        return ReminderRequestBody(
            systemId.toInt(),
            identityRepository.deviceId,
            identityRepository.deviceType,
            ReminderType.SCHEDULED_EVENT,
            ReminderOptions(desiredState),
            buildCrontab(minutes, hours, days)
        )
    }

    fun onUiEventHandled(uiEvent: ArmingReminderConverterUiEvent) {
        _uiState.update { currentState ->
            currentState.copy(
                pendingEvents = currentState.pendingEvents.filterNot {
                    // Every queued entry equal to uiEvent is removed, so entries that are equal to
                    // each other are cleared together.
                    it == uiEvent
                }
            )
        }
    }

    fun markPromptAsShown(reminderId: String) {
        shouldShowArmingConverterUseCase.armingConverterShown(reminderId)
    }

    fun sendAnalytics(analyticsEvent: AnalyticsEvent) {
        analyticsRepository.send(analyticsEvent = analyticsEvent)
    }

    companion object {
        /**
         * OkHttp header lookup ignores case, so this lowercase key also matches "Location".
         */
        private const val LOCATION_HEADER = "location"
    }
}

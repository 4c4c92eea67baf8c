/*
 * Builds the screen state for a list of automations by combining the current location, the
 * repository's reminder list, a loading flag and a queue of pending UI events into one StateFlow.
 * The automation type given at construction picks the repository flow and the analytics event
 * logged on view. Refresh and pause actions run in viewModelScope and set the shared loading flag
 * around their work. They append Error or RefreshSystemStateWidgets events, which stay queued
 * until the UI passes each one to eventHandled.
 */
package com.normetra.mobile.features.automations.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.automations.AutomationsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.network.apphubservice.enums.ReminderType
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Suppress("TooGenericExceptionCaught")
class AutomationsListViewModel(
    locationDetailsRepository: LocationDetailsRepository,
    private val automationsRepository: AutomationsRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val automationType: AutomationType
) : ViewModel() {

    /**
     * Starts true, so the list reads as loading until a refresh or pause call finishes.
     */
    private val loadingState = MutableStateFlow(true)
    /**
     * Events are compared by equality, so one eventHandled call removes every equal copy in the
     * queue.
     */
    private val uiEvents = MutableStateFlow<List<AutomationsListUIEvent>>(emptyList())

    /**
     * The source flow is fixed once from the constructor's type and never switches for this
     * ViewModel's lifetime.
     */
    private val scheduledEvents = when (automationType) {
        AutomationType.ScheduledArming -> {
            automationsRepository.getScheduledEvents()
        }

        AutomationType.ArmingReminder -> {
            automationsRepository.getArmingReminders()
        }
    }

    /**
     * A null location or null list gives an empty name or empty list. Reminders with a null
     * reminderType are dropped before mapping, so toReminderData's throw is not reached here.
     * WhileSubscribed stops collecting upstream when no collector remains.
     */
    val uiState: StateFlow<AutomationsListUIState> = combine(
        locationDetailsRepository.currentLocationFlow,
        scheduledEvents,
        loadingState,
        uiEvents
    ) { details, list, isLoading, events ->

        val data = AutomationListData(
            details?.location?.name.orEmpty(),
            list.orEmpty().filter { it.reminderType != null }.map(ReminderResponse::toReminderData),
            automationType
        )

        // True if any scheduled-event reminder is paused. For example, one paused schedule among
        // three makes the flag true, while paused arming reminders are ignored.
        val schedulesPaused = list.orEmpty().any {
            it.reminderType == ReminderType.SCHEDULED_EVENT &&
                it.reminderOption.isPaused()
        }

        AutomationsListUIState(
            isLoading = isLoading,
            schedulesPaused = schedulesPaused,
            automationListData = data,
            uiEvents = events
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = AutomationsListUIState(
            isLoading = true,
            schedulesPaused = false,
            automationListData = AutomationListData(
                automationType = automationType
            )
        )
    )

    /**
     * The vm is responsible for updating the repositories
     * and it will wait for changes to occur automatically
     * through location details at [automationsRepository]'s scheduled events
     */
    fun loadAutomationsList() {
        viewModelScope.launch {
            loadingState.update { true }

            try {
                automationsRepository.refreshAutomations()
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                uiEvents.update { it + AutomationsListUIEvent.Error(exception) }
            } finally {
                // Runs on success, failure and cancellation, so the flag never stays stuck at
                // true.
                loadingState.update { false }
            }
        }
    }

    /**
     * Records the failure to Crashlytics.
     */
    fun onGetScheduledEventFailed(exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    fun logAutomationsListViewed() {
        when (automationType) {
            AutomationType.ScheduledArming -> {
                Analytics.logEvent(AnalyticsEvent.Scheduled_Arming_Viewed)
            }

            AutomationType.ArmingReminder -> {
                Analytics.logEvent(AnalyticsEvent.Arming_Reminders_Viewed)
            }
        }
    }

    fun enableVacationMode(enable: Boolean) {
        // Set before launching, so the state flips to loading at once on the caller's thread.
        loadingState.update { true }
        viewModelScope.launch {
            try {
                val schedulesReminders = automationsRepository.pauseScheduledEvents(enable)
                // A null or empty result sends no analytics and no widget refresh. Only a thrown
                // exception reaches the UI, as an Error event.
                if (!schedulesReminders.isNullOrEmpty()) {
                    logVacationModeEnabled(analyticsRepository, enable, schedulesReminders)
                    uiEvents.update {
                        it + AutomationsListUIEvent.RefreshSystemStateWidgets
                    }
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                uiEvents.update { it + AutomationsListUIEvent.Error(exception) }
            } finally {
                loadingState.update { false }
            }
        }
    }

    private fun logVacationModeEnabled(
        analyticsRepository: AnalyticsRepository,
        isVacationModeEnable: Boolean,
        schedulesReminders: List<ReminderResponse>
    ) {
        if (isVacationModeEnable) {
            // The count is the number of reminders returned by pauseScheduledEvents, e.g. 2 when
            // two schedules were paused.
            analyticsRepository.send(AnalyticsEvent.Scheduled_Events_Paused, "count" to schedulesReminders.size)
        } else {
            analyticsRepository.send(AnalyticsEvent.Scheduled_Events_Unpaused)
        }
    }

    fun eventHandled(handledEvent: AutomationsListUIEvent) {
        uiEvents.update {
            it.filter { event -> event != handledEvent }
        }
    }
}

/**
 * Maps the reminder's type to an automation type. A null reminderType throws
 * MissingReminderAutomationType, so callers must filter those out first, as uiState does.
 */
fun ReminderResponse.toReminderData(): ReminderData {
    val type = reminderType?.let {
        when (it) {
            ReminderType.ARMING -> AutomationType.ArmingReminder
            ReminderType.SCHEDULED_EVENT -> AutomationType.ScheduledArming
        }
    } ?: throw AutomationListError.MissingReminderAutomationType()

    return ReminderData(
        reminderID = reminderId,
        sid = sid,
        option = reminderOption,
        cronTab = cronTab,
        automationType = type
    )
}

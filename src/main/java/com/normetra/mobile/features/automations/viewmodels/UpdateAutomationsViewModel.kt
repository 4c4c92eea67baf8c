/*
 * Drives a screen that creates, edits and deletes scheduled armings and arming reminders through
 * AutomationsRepository. The screen state comes from uiState, which combines the current location,
 * the cached automation matched by reminderId and four MutableStateFlows (loading, saving,
 * conflict data, queued UI events). Each action runs in viewModelScope, raises saveState around
 * its repository calls and reports the outcome by appending to uiEvents. The view removes each
 * event through eventHandled once it has handled it. A save the backend refuses as a timing clash,
 * or a new scheduled arming that lands on an arming reminder's time, fills conflictState and
 * queues OnScheduleConflict; onKeepAutomationsClicked or onDeleteConflictsClicked then finish the
 * save. Analytics events are sent through AnalyticsRepository, with most event names built from
 * the desired state and the automation type.
 */
package com.normetra.mobile.features.automations.viewmodels

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.data.repositories.automations.AutomationRefreshException
import com.normetra.mobile.data.repositories.automations.AutomationsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.network.apphubservice.enums.DesiredState
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import com.normetra.mobile.network.common.exceptions.ScheduledArmingConflictException
import com.normetra.mobile.utils.arming.RemindersUtility
import com.normetra.mobile.utils.buildCrontab
import com.normetra.mobile.utils.extensions.toAlarmState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.apache.commons.lang.StringUtils

/**
 * The repositories and the screen's UpdateAutomationsInput come in through the constructor.
 * locationDetailsRepository is not kept as a property and is used only by the uiState initializer,
 * including its combine lambda.
 */
class UpdateAutomationsViewModel(
    internal val automationsRepository: AutomationsRepository,
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val sharedPreferences: SharedPreferences,
    locationDetailsRepository: LocationDetailsRepository,
    private val analyticsRepository: AnalyticsRepository,
    internal val input: UpdateAutomationsInput
) : ViewModel() {

    /**
     * Null when creating; it picks both the edit mode and which cached automation automationFlow
     * follows.
     */
    internal val reminderId: String? = input.reminderId
    private val automationType: AutomationType = input.automationType
    internal val launchedFrom: UpdateAutomationsLaunchedFrom? = input.launchedFrom

    /**
     * The mode is fixed at construction from two inputs: a non-null reminderId means edit and a
     * null one means create, crossed with automationType. For example, id "r1" with ArmingReminder
     * gives EditArmingReminder("r1"), while a null id with ScheduledArming gives
     * CreateNewScheduledArming.
     */
    internal val updateAutomationType: UpdateAutomationType =
        if (reminderId != null) {
            when (automationType) {
                AutomationType.ScheduledArming ->
                    UpdateAutomationType.EditAutomation.EditScheduledArming(reminderId)
                AutomationType.ArmingReminder ->
                    UpdateAutomationType.EditAutomation.EditArmingReminder(reminderId)
            }
        } else {
            when (automationType) {
                AutomationType.ScheduledArming -> UpdateAutomationType.CreateAutomation
                    .CreateNewScheduledArming
                AutomationType.ArmingReminder -> UpdateAutomationType.CreateAutomation
                    .CreateNewArmingReminder
            }
        }

    /**
     * Set to true only while loadUpdateAutomation fetches an automation the cache does not hold
     * yet.
     */
    private val loadingState = MutableStateFlow(false)

    /**
     * True while a save, delete or conflict deletion is in flight. Each path sets it back to false
     * on success, on conflict and on failure.
     */
    internal val saveState = MutableStateFlow(false)

    /**
     * Queue of one-shot events for the view. An entry stays in uiState until eventHandled removes
     * it.
     */
    internal val uiEvents = MutableStateFlow<List<UpdateAutomationsUiEvent>>(listOf())

    // What automations are in conflict with a proposed automation
    private val conflictState = MutableStateFlow(AutomationConflictData())

    // The automation being edited, or null when it isn't in the cache
    private val automationFlow: Flow<ReminderResponse?> = when (automationType) {
        // Both repository sources expose a current value, which is read through .value elsewhere.
        // A null list is treated as empty before the search.
        AutomationType.ScheduledArming -> automationsRepository.getScheduledEvents()
        AutomationType.ArmingReminder -> automationsRepository.getArmingReminders()
    }.map { automations -> automations.orEmpty().find { it.reminderId == reminderId } }

    /**
     * combine with more than five flows hands the lambda an array, so each value is cast by its
     * position: 0 location, 1 automation, 2 loading, 3 save, 4 conflict, 5 events. Reordering the
     * flow arguments breaks these casts. The location value itself is unused, because the name is
     * read from currentLocation. Collection runs only while there is a subscriber, and until the
     * first combined value arrives the initial state carries empty automation data.
     */
    val uiState: StateFlow<UpdateAutomationsUiState> = combine<Any?, UpdateAutomationsUiState>(
        locationDetailsRepository.currentLocationFlow,
        automationFlow,
        loadingState,
        saveState,
        conflictState,
        uiEvents
    ) { values ->
        val automation = values[1] as ReminderResponse?
        val cronTab = automation?.cronTab
        // The result of getTimeFromCrontab is read as [hour, minute]. With no automation, hour and
        // minute stay null and the days default to seven false entries.
        val time = cronTab?.let { RemindersUtility.getTimeFromCrontab(it) }
        // Only the cast of the event list at index 5 is unchecked; the other casts are checked at
        // runtime.
        @Suppress("UNCHECKED_CAST")
        UpdateAutomationsUiState(
            values[2] as Boolean,
            values[3] as Boolean,
            isDeleting = false,
            updateAutomationType,
            UpdateAutomationData(
                automation?.reminderOption?.desiredState,
                cronTab?.let { RemindersUtility.getDaysListFromCronDays(it) } ?: MutableList(7) { false },
                time?.get(0),
                time?.get(1)
            ),
            values[4] as AutomationConflictData,
            locationDetailsRepository.currentLocation?.location?.name ?: "",
            values[5] as List<UpdateAutomationsUiEvent>
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = UpdateAutomationsUiState(
            updateType = updateAutomationType,
            locationName = locationDetailsRepository.currentLocation?.location?.name ?: "",
            automationData = UpdateAutomationData()
        )
    )

    /**
     * The view calls this to populate the form. It refreshes the repository so that
     * automationFlow, and with it uiState, picks up the stored automation. When creating, the
     * refresh still runs but no existence check follows.
     */
    fun loadUpdateAutomation() {
        viewModelScope.launch {
            try {
                // The loading indicator is raised only when editing and the cache lacks the
                // automation. If the automation is already cached, the form shows at once while
                // the refresh runs.
                if (updateAutomationType is UpdateAutomationType.EditAutomation &&
                    automationFlow.first() == null
                ) {
                    loadingState.value = true
                }

                // Refresh values
                automationsRepository.refreshAutomations()

                // If it's an edit, it needs the reminder to have loaded already
                if (updateAutomationType is UpdateAutomationType.EditAutomation) {
                    // If the automation is still missing after the refresh, its id is unknown.
                    // error() throws IllegalStateException, which the catch below turns into
                    // OnLoadFailed.
                    automationFlow.first() ?: error("Automation doesn't exist - id $reminderId")
                }
            } catch (t: Exception) {
                // Cancellation is rethrown so viewModelScope can stop the coroutine. Every other
                // failure, including a failed refresh, queues a single OnLoadFailed.
                if (t !is CancellationException) {
                    uiEvents.update { it + UpdateAutomationsUiEvent.OnLoadFailed }
                } else {
                    throw t
                }
            } finally {
                loadingState.value = false
            }
        }
    }

    /**
     * Handles the process of updating an automation
     * Currently this involves creation and edits to both scheduleArming and reminder type automations
     * In the case of an automation update with a time conflict, this event will trigger the view to display
     * a time conflict dialog which will have the opportunity to delete conflicting automations
     */
    fun updateAutomation(updateType: UpdateAutomationType, updateAutomationData: UpdateAutomationData) {
        viewModelScope.launch {
            // Any missing field ends the call before saveState is touched, so nothing happens and
            // no event is queued unless all four values are set.
            val desiredState = updateAutomationData.desiredState ?: return@launch
            val days = updateAutomationData.days ?: return@launch
            val hour = updateAutomationData.hour ?: return@launch
            val minute = updateAutomationData.minute ?: return@launch
            saveState.value = true
            try {
                // The dispatch uses the updateType argument rather than the property, so
                // onDeleteConflictsClicked can replay the mode it reads from uiState.
                when (updateType) {
                    UpdateAutomationType.CreateAutomation.CreateNewScheduledArming ->
                        createNewScheduledArming(desiredState, days, hour, minute)
                    UpdateAutomationType.CreateAutomation.CreateNewArmingReminder ->
                        createNewArmingReminder(desiredState, days, hour, minute)
                    is UpdateAutomationType.EditAutomation.EditScheduledArming ->
                        editScheduledArming(updateType.reminderId, desiredState, days, hour, minute)
                    is UpdateAutomationType.EditAutomation.EditArmingReminder ->
                        editArmingReminder(updateType.reminderId, desiredState, days, hour, minute)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: ScheduledArmingConflictException) {
                // This conflict carries no times of its own, so the values just submitted are used
                // to find the clashing scheduled events in the cache.
                identifyAndResolveScheduleConflicts(hour, days, minute)
            } catch (e: ScheduleConflictError) {
                // what AutomationsRepositoryImpl throws when the backend refuses the schedule
                identifyAndResolveScheduleConflicts(e.hour, e.days, e.minute)
            } catch (e: Exception) {
                // Any other failure ends the save and, for a recommended schedule, also records a
                // failed recommendation.
                saveState.value = false
                uiEvents.update { it + UpdateAutomationsUiEvent.OnSaveFailed }
                logSaveFailedAnalytics()
            }
        }
    }

    /**
     * Finds the new event's id by comparing the cached ids before and after the create call. This
     * relies on createScheduledEvent updating getScheduledEvents().value before it returns. For
     * example, ids {a, b} before and {a, b, c} after give c; if no new id appears, the recorded id
     * is null. identifyAndResolveReminderConflicts then reports the result, queueing either a
     * success or a reminder conflict.
     */
    internal suspend fun createNewScheduledArming(
        desiredState: DesiredState,
        days: List<Boolean>,
        hour: Int,
        minute: Int
    ) {
        // Get current scheduledEvents and cache it
        val startingSchedule = automationsRepository.getScheduledEvents().value.orEmpty().map { it.reminderId }.toSet()

        automationsRepository.createScheduledEvent(desiredState, days, hour, minute)

        // Find differences
        val createdSchedule = automationsRepository.getScheduledEvents().value.orEmpty().firstOrNull {
            it.reminderId !in startingSchedule
        }
        createdOrEditedScheduleID = createdSchedule?.reminderId

        // Checks for arming reminders at the same time and reports a conflict if there are any
        identifyAndResolveReminderConflicts(
            hour,
            days,
            minute
        )
    }

    /**
     * Uses the same before-and-after id comparison as createNewScheduledArming. A new arming
     * reminder is not checked against other automations, so success is queued directly.
     */
    internal suspend fun createNewArmingReminder(
        desiredState: DesiredState,
        days: List<Boolean>,
        hour: Int,
        minute: Int
    ) {
        // Get current arming reminders and cache it
        val startingSchedule = automationsRepository.getArmingReminders().value.orEmpty().map { it.reminderId }.toSet()

        automationsRepository.createArmingReminder(desiredState, days, hour, minute)

        // Find differences
        val createdSchedule = automationsRepository.getArmingReminders().value.orEmpty().firstOrNull {
            it.reminderId !in startingSchedule
        }
        createdOrEditedScheduleID = createdSchedule?.reminderId

        saveState.value = false
        // uiState.value.updateType always equals updateAutomationType, because both the initial
        // state and every combined state are built from it.
        uiEvents.update { it + UpdateAutomationsUiEvent.OnSaveSuccess(uiState.value.updateType, launchedFrom) }
    }

    /**
     * An edit keeps its id, so the id recorded for analytics is simply reminderId. No reminder
     * conflict check follows an edit.
     */
    internal suspend fun editScheduledArming(
        reminderId: String,
        desiredState: DesiredState,
        days: List<Boolean>,
        hour: Int,
        minute: Int
    ) {
        automationsRepository.editScheduledEvent(reminderId, desiredState, days, hour, minute)
        createdOrEditedScheduleID = reminderId
        saveState.value = false
        uiEvents.update { it + UpdateAutomationsUiEvent.OnSaveSuccess(uiState.value.updateType, launchedFrom) }
    }

    internal suspend fun editArmingReminder(
        reminderId: String,
        desiredState: DesiredState,
        days: List<Boolean>,
        hour: Int,
        minute: Int
    ) {
        automationsRepository.editArmingReminder(reminderId, desiredState, days, hour, minute)
        createdOrEditedScheduleID = reminderId
        saveState.value = false
        uiEvents.update { it + UpdateAutomationsUiEvent.OnSaveSuccess(uiState.value.updateType, launchedFrom) }
    }

    /**
     * Clearing conflictState to its defaults empties the conflict dialog's data. It also resets
     * region, which the conflict handlers otherwise carry over.
     */
    internal fun resetDialogUIState() {
        conflictState.value = AutomationConflictData()
    }

    /**
     * The desired state is read from the cache before the remove call, because the name of the
     * analytics event depends on it. If the entry is not cached, the delete still runs but no
     * analytics event is sent.
     */
    fun removeAutomation(updateType: UpdateAutomationType.EditAutomation) {
        viewModelScope.launch {
            try {
                saveState.value = true
                when (updateType) {
                    is UpdateAutomationType.EditAutomation.EditScheduledArming -> {
                        val deletedAutomationDesiredState =
                            automationsRepository.getScheduledEvents().value.orEmpty().find { it.reminderId == updateType.reminderId }
                                ?.reminderOption?.desiredState

                        automationsRepository.removeScheduledEvent(updateType.reminderId)

                        deletedAutomationDesiredState?.let {
                            logAutomationDeletion(it, AutomationType.ScheduledArming)
                        }
                    }
                    is UpdateAutomationType.EditAutomation.EditArmingReminder -> {
                        val deletedAutomationDesiredState =
                            automationsRepository.getArmingReminders().value.orEmpty().find { it.reminderId == updateType.reminderId }
                                ?.reminderOption?.desiredState
                        automationsRepository.removeArmingReminder(updateType.reminderId)

                        deletedAutomationDesiredState?.let {
                            logAutomationDeletion(it, AutomationType.ArmingReminder)
                        }
                    }
                }

                uiEvents.update { it + UpdateAutomationsUiEvent.OnDeleteSuccess }
            } catch (t: Exception) {
                if (t is CancellationException) {
                    throw t
                } else if (t is AutomationRefreshException) {
                    // The automation was removed; only the refresh afterwards failed
                    uiEvents.update { it + UpdateAutomationsUiEvent.OnDeleteSuccess }
                } else {
                    // Unknown reason for failure show generic error
                    uiEvents.update { it + UpdateAutomationsUiEvent.OnDeleteFailed }
                }
            } finally {
                // saveState is lowered on every path, including a rethrown cancellation.
                saveState.value = false
            }
        }
    }

    /**
     * True only when creating a scheduled arming, system notifications are off and the prompt flag
     * in SharedPreferences is still unset. This function only reads the flag and never writes it.
     */
    fun shouldShowNotificationsScreen(updateType: UpdateAutomationType) =
        updateType == UpdateAutomationType.CreateAutomation.CreateNewScheduledArming &&
            !pushNotificationsRepository.isSystemNotificationEnabled &&
            !sharedPreferences.getBoolean("push_notification_permissions_automations_shown", false)

    /* ANALYTICS
    * Retrieved values stored in input variable:
    * initialDesiredState, initialDays, initialHour, initialMinute */

    /**
     * Checks if a new scheduled arming is a recommended one
     */
    fun isRecommendedSchedule() = (
        updateAutomationType is UpdateAutomationType.CreateAutomation.CreateNewScheduledArming && (
            input.initialDesiredState != null ||
                input.initialDays != null ||
                input.initialHour != null ||
                input.initialMinute != null
            )
        )

    /**
     * Determines if an automation's values have been edited
     */
    private fun isRecommendedScheduleEdited(desiredState: DesiredState, days: List<Boolean>, hour: Int, minute: Int): Boolean {
        // Compares with input's initial values, which hold the recommended schedule.
        return input.initialDesiredState != desiredState ||
            input.initialDays != days ||
            input.initialHour != hour ||
            input.initialMinute != minute
    }

    /**
     * The event name is the desired state's name, lowercased with its first letter capitalized,
     * plus the type and the verb. For example, a DesiredState named FOO_BAR on a reminder edit
     * gives Foo_bar_Arming_Reminder_Edited, and AnalyticsEvent.valueOf must find a constant with
     * exactly that name.
     */
    internal fun logAutomationUpdate(
        updateType: UpdateAutomationType,
        desiredState: DesiredState,
        days: List<Boolean>,
        hour: Int,
        minute: Int,
        daysFormattedString: String?
    ) {
        val schedule = buildCrontab(minute, hour, days)
        val time = RemindersUtility.constructTimeSchedule(schedule, false)

        data class SchedulePayload(
            val event: String,
            val message: String
        )

        val schedulePayload =
            when (updateType) {
                UpdateAutomationType.CreateAutomation.CreateNewScheduledArming -> SchedulePayload("_Scheduled_Event_", "Added")
                is UpdateAutomationType.EditAutomation.EditScheduledArming -> SchedulePayload("_Scheduled_Event_", "Edited")
                UpdateAutomationType.CreateAutomation.CreateNewArmingReminder -> SchedulePayload("_Arming_Reminder_", "Added")
                is UpdateAutomationType.EditAutomation.EditArmingReminder -> SchedulePayload("_Arming_Reminder_", "Edited")
            }

        // schedule_id comes from the last create or edit and may be null. reminder_id is the id
        // given at launch, which is null when creating.
        val params = mutableListOf<Pair<String, String?>>(
            "schedule_id" to createdOrEditedScheduleID,
            "reminder_id" to reminderId,
            "repeat_days" to daysFormattedString
        )
        // reminder_time is added only when constructTimeSchedule returns a value.
        if (time != null) {
            params.add("reminder_time" to time)
        }

        analyticsRepository.send(
            AnalyticsEvent.valueOf(
                StringUtils.capitalize(desiredState.name.lowercase()) +
                    schedulePayload.event + schedulePayload.message
            ),
            *params.toTypedArray()
        )
    }

    /**
     * An exit is tracked only for a recommended schedule; every other exit sends nothing.
     */
    fun logExitedAnalytics() {
        if (isRecommendedSchedule()) {
            analyticsRepository.send(
                AnalyticsEvent.Arming_Recommendation_Exited,
                "type" to "schedule"
            )
        }
    }

    /**
     * Called from updateAutomation's generic failure path, and likewise sends only for a
     * recommended schedule.
     */
    internal fun logSaveFailedAnalytics() {
        if (isRecommendedSchedule()) {
            analyticsRepository.send(
                AnalyticsEvent.Arming_Recommendation_Failed,
                "type" to "schedule"
            )
        }
    }

    /**
     * Builds names such as Foo_Scheduled_Event_Removed in the same way as logAutomationUpdate, so
     * each combination of state and type must exist in AnalyticsEvent.
     */
    internal fun logAutomationDeletion(desiredState: DesiredState, typeOfDeletedAutomation: AutomationType) {
        val schedulePayload = when (typeOfDeletedAutomation) {
            AutomationType.ScheduledArming -> "_Scheduled_Event_"
            AutomationType.ArmingReminder -> "_Arming_Reminder_"
        }
        analyticsRepository.send(
            AnalyticsEvent.valueOf(
                StringUtils.capitalize(desiredState.name.lowercase()) +
                    schedulePayload + "Removed"
            )
        )
    }

    /**
     * Tracks if an added recommendation has been edited or not
     */
    internal fun logRecommendedScheduleAdded(
        desiredState: DesiredState,
        repeatDays: List<Boolean>,
        hour: Int,
        minute: Int,
        daysFormattedString: String?,
    ) {
        val schedule = buildCrontab(minute, hour, repeatDays)

        // action compares the saved values with the input's initial values. Any difference counts
        // as edited_recommendation, and so does an initial value that is null.
        analyticsRepository.send(
            AnalyticsEvent.Arming_Recommendation_Added,
            "type" to "schedule",
            "arm_state" to desiredState.toAlarmState(),
            "action" to
                (
                    if (isRecommendedScheduleEdited(desiredState, repeatDays, hour, minute))
                        "edited_recommendation"
                    else
                        "no_edits"
                    ),
            "repeat_days" to daysFormattedString,
            "scheduled_time" to RemindersUtility.constructTimeSchedule(schedule, false)
        )
    }

    /**
     * Finds the scheduled events with a time/day conflict and stores them for display in the schedule
     * conflict dialog
     */
    internal fun identifyAndResolveScheduleConflicts(hour: Int, days: List<Boolean>, minute: Int) {
        // Filters the cached scheduled events, not a fresh server list, keeping those with the
        // same time and at least one shared day.
        val conflictingScheduledEvents = automationsRepository.getScheduledEvents().value.orEmpty().filter {
            checkForAutomationConflict(ScheduleConflictError(hour, minute, days), existingReminderCrontab = it.cronTab)
        }

        // Create and save the conflict events for displaying in the modal view
        val conflictingEvents = conflictingScheduledEvents.mapNotNull {
            // Each event that fails to convert is dropped and queues its own OnSaveFailed, so
            // several bad entries can queue several events.
            runCatching {
                it.toReminderData()
            }.onFailure {
                errorDuringSave()
            }.getOrNull()
        }
        // The back end reported a conflict, so an empty list means the cache disagrees. This is
        // reported as a failed save instead of showing a dialog.
        if (conflictingEvents.isEmpty()) {
            errorDuringSave()
            return
        }
        // The region is kept from the previous conflict state; only the triggering type and the
        // conflict list are replaced.
        conflictState.update {
            AutomationConflictData(
                AutomationType.ScheduledArming,
                conflictingEvents, it.region
            )
        }

        // saveState is lowered so the view can act on the dialog, and the event tells the view to
        // show it.
        saveState.value = false
        uiEvents.update { it + UpdateAutomationsUiEvent.OnScheduleConflict }
    }

    /**
     * Determine if arming reminders set up are in conflict
     */
    private fun identifyAndResolveReminderConflicts(hour: Int, days: List<Boolean>, minute: Int) {
        // Runs after a scheduled arming has been created, checking it against the cached arming
        // reminders. Unlike the schedule path, a failure in toReminderData is not caught here and
        // propagates to the generic handler in updateAutomation.
        val conflictingArmingReminders = automationsRepository.getArmingReminders().value.orEmpty().filter {
            checkForAutomationConflict(ScheduleConflictError(hour, minute, days), existingReminderCrontab = it.cronTab)
        }.map { it.toReminderData() }

        // Show schedule conflict view
        if (conflictingArmingReminders.isNotEmpty()) {
            saveState.value = false
            conflictState.update {
                AutomationConflictData(
                    AutomationType.ArmingReminder,
                    conflictingArmingReminders, it.region
                )
            }
            uiEvents.update { it + UpdateAutomationsUiEvent.OnScheduleConflict }
        } else {
            saveState.value = false
            uiEvents.update { it + UpdateAutomationsUiEvent.OnSaveSuccess(uiState.value.updateType, launchedFrom) }
        }
    }

    /**
     * Holds the id of the automation last created or edited. The four save helpers set it and
     * logAutomationUpdate reads it.
     */
    private var createdOrEditedScheduleID: String? = null

    /**
     * For a scheduled arming conflict the backend refused the save, so keeping the existing
     * automations only closes the dialog. For an arming reminder conflict the new scheduled arming
     * already exists, so keeping them finishes the save as a success.
     */
    fun onKeepAutomationsClicked(conflictAutomationType: AutomationType) {
        when (conflictAutomationType) {
            AutomationType.ScheduledArming -> {
                resetDialogUIState()
            }
            AutomationType.ArmingReminder -> {
                resetDialogUIState()
                uiEvents.update { it + UpdateAutomationsUiEvent.OnSaveSuccess(uiState.value.updateType, launchedFrom) }
            }
        }
    }

    fun onDeleteConflictsClicked(
        conflictData: AutomationConflictData,
        updateAutomationData: UpdateAutomationData
    ) {
        // Set before the launch so that the busy state is visible at once, before the coroutine
        // starts.
        saveState.value = true
        viewModelScope.launch {
            try {
                // Conflicts are deleted one at a time. If one deletion fails, those already
                // removed stay removed and OnDeleteFailed is queued.
                conflictData.conflicts.forEach { conflict ->
                    if (conflictData.triggeringAutomationType == AutomationType.ScheduledArming) {
                        automationsRepository.removeScheduledEvent(conflict.reminderID)
                    } else {
                        automationsRepository.removeArmingReminder(conflict.reminderID)
                    }
                }
                resetDialogUIState()
                // The retry goes through updateAutomation, which starts its own coroutine and can
                // report new conflicts. For a reminder conflict the triggering schedule already
                // exists, so nothing is saved again.
                if (conflictData.triggeringAutomationType == AutomationType.ScheduledArming) {
                    // Retry saving now that the conflicting schedules are gone
                    updateAutomation(uiState.value.updateType, updateAutomationData)
                } else {
                    saveState.value = false
                    uiEvents.update {
                        it + UpdateAutomationsUiEvent.OnSaveSuccess(uiState.value.updateType, launchedFrom)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                saveState.value = false
                uiEvents.update { it + UpdateAutomationsUiEvent.OnDeleteFailed }
            }
        }
    }

    /**
     * Reports a failed save
     */
    private fun errorDuringSave() {
        saveState.value = false
        uiEvents.update { it + UpdateAutomationsUiEvent.OnSaveFailed }
    }

    /**
     * Removes every queued event equal to handledEvent, so duplicates of the same event are
     * cleared together.
     */
    fun eventHandled(handledEvent: UpdateAutomationsUiEvent) {
        uiEvents.update { events -> events.filter { it != handledEvent } }
    }

    /**
     * Two automations conflict when the hour and minute match and at least one day index is true
     * in both lists. For example, an existing 07:30 entry with days [F,T,F,T,F,F,F] and a new
     * 07:30 entry with [F,F,F,T,F,T,F] share index 3, so they conflict; at 07:31 they would not.
     */
    private fun checkForAutomationConflict(
        scheduleConflictError: ScheduleConflictError,
        existingReminderCrontab: String
    ): Boolean {
        val existingReminderDays = RemindersUtility.getDaysListFromCronDays(existingReminderCrontab)
        // The time result is destructured as (hour, minute). The return inside the inline also
        // lambda leaves checkForAutomationConflict itself.
        RemindersUtility.getTimeFromCrontab(existingReminderCrontab).also { (hour, min) ->
            if (scheduleConflictError.hour == hour && scheduleConflictError.minute == min &&
                existingReminderDays!!.indices.any { existingReminderDays[it] && scheduleConflictError.days[it] }
            ) {
                return true
            }
        }
        return false
    }
}

/*
 * Builds the dashboard's schedule status row by combining scheduled reminders, pending UI events,
 * refresh progress, the current location and a show flag into one StateFlow, and sends analytics
 * when the row is viewed or tapped. The combine lambda first applies gating states, then calls
 * deriveUiState, which checks remote config and feature flags before looking for the next reminder
 * in the location's time zone. Navigation requests wait in uiEvents until the screen calls
 * eventHandled. Analytics calls read the current scheduled events once, in their own coroutine.
 */
package com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.automations.AutomationsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.dashboard.DashboardRepository
import com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.repository.ScheduleStatusRepository
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum
import com.normetra.mobile.network.apphubservice.enums.DesiredState
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.arming.RemindersUtility
import com.normetra.mobile.utils.arming.nextReminderWithinHours
import com.normetra.mobile.utils.extensions.toAlarmState
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The injected clock is used only to read the current instant for deriveUiState, so passing a
 * fixed Clock makes the derived state repeatable.
 */
class ScheduleStatusViewModel(
    private val appFeatures: AppFeatures,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val automationsRepository: AutomationsRepository,
    private val scheduleStatusRepository: ScheduleStatusRepository,
    dashboardRepository: DashboardRepository,
    locationDetailsRepository: LocationDetailsRepository,
    private val clock: Clock = Clock.systemUTC(),
) : ViewModel() {
    /**
     * Events are kept in a list, so two quick taps queue two NavigateToAutomationsScreen entries,
     * and each entry must be removed separately through eventHandled.
     */
    private val uiEvents: MutableStateFlow<List<ScheduleStatusUiEvent>> =
        MutableStateFlow(listOf())

    /**
     * The lambda runs again only when one of the five flows emits, and Instant.now is read at that
     * point, so the upcoming reminder is not recomputed just because time passes. WhileSubscribed
     * stops the upstream flows when nothing collects, and Loading is shown until the first
     * combination.
     */
    val uiState: StateFlow<ScheduleStatusUiState> = combine(
        automationsRepository.getScheduledEvents(),
        uiEvents,
        dashboardRepository.refreshInProgress,
        locationDetailsRepository.currentLocationFlow,
        scheduleStatusRepository.canAttemptToShowScheduleStatus,
    ) { schedules: List<ReminderResponse>?, events,
            refreshInProgress,
            locationDetails: LocationDetails?, canAttemptToShowScheduleStatus: Boolean ->
        val state = if (!canAttemptToShowScheduleStatus) {
            // This check comes before the location check, so the callout state wins even when
            // location details are missing.
            ScheduleStatusState.DoNotShowScheduleStatus.RecommendedSchedulesCalloutActive
        } else {
            // Without location details the schedule status cannot be derived.
            when {
                locationDetails != null -> {
                    // Refresh progress is only considered once location details exist, and Loading
                    // hides the schedule data while a refresh is still running.
                    if (refreshInProgress) {
                        ScheduleStatusState.DoNotShowScheduleStatus.Loading
                    } else {
                        // Null schedules become an empty list, which leads to NoSchedules or
                        // SchedulesNotSupported, depending on the flags.
                        deriveUiState(schedules.orEmpty(), locationDetails, Instant.now(clock))
                    }
                }

                else -> {
                    ScheduleStatusState.DoNotShowScheduleStatus.ErrorDuringRead
                }
            }
        }

        // Pending events are only passed on when the status is derived from location details.
        ScheduleStatusUiState(
            state = state,
            events = if (canAttemptToShowScheduleStatus && locationDetails != null) events else emptyList(),
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        initialValue = ScheduleStatusUiState(
            state = ScheduleStatusState.DoNotShowScheduleStatus.Loading,
        ),
    )

    /**
     * This overload queues navigation without sending analytics, while the overload taking a
     * destination state does both.
     */
    fun onScheduleStatusRowTapped() {
        uiEvents.update {
            it + ScheduleStatusUiEvent.NavigateToAutomationsScreen
        }
    }

    /**
     * List minus an element removes only its first occurrence, so one call clears one queued
     * duplicate.
     */
    fun eventHandled(handledEvent: ScheduleStatusUiEvent) {
        uiEvents.update {
            it - handledEvent
        }
    }

    private fun sendScheduleAnalytics(
        destinationState: AlarmState?,
        analyticsType: ScheduleStatusAnalyticsType,
    ) {
        viewModelScope.launch {
            val scheduleStatusEvent = when (analyticsType) {
                ScheduleStatusAnalyticsType.Tapped -> AnalyticsEvent.Schedule_Status_Tapped
                ScheduleStatusAnalyticsType.Viewed -> AnalyticsEvent.Schedule_Status_Viewed
            }

            // first() suspends until the repository flow emits and then takes a single snapshot,
            // so later changes do not affect this event.
            val scheduledEvents = automationsRepository.getScheduledEvents().first().orEmpty()
            val hasNoSchedule = scheduledEvents.isEmpty()
            // A paused schedule takes precedence over the destination state here, matching the
            // order of the checks in deriveUiState.
            val isPaused = scheduledEvents.any { it.reminderOption.isPaused }

            // For example, a destination whose base state maps to HOME gives status "upcoming_arm"
            // and mode "home", and a null destination gives status "none" with no mode.
            val (scheduleStatus, scheduleMode) = when {
                isPaused -> "paused" to null
                destinationState == null -> "none" to null
                else -> when (destinationState.baseState.toDesiredState()) {
                    DesiredState.OFF -> "upcoming_disarm" to "off"
                    DesiredState.HOME -> "upcoming_arm" to "home"
                    DesiredState.AWAY -> "upcoming_arm" to "away"
                    else -> "none" to null
                }
            }

            val scheduleType = if (hasNoSchedule) "no_schedule" else "has_schedule"

            // filterNotNull drops the missing mode pair, so the event carries two parameters
            // instead of three when there is no mode.
            analyticsRepository.send(
                scheduleStatusEvent,
                *arrayOf(
                    "type" to scheduleType,
                    "status" to scheduleStatus,
                    scheduleMode?.let { "mode" to it },
                ).filterNotNull().toTypedArray()
            )
        }
    }

    fun onScheduleStatusRowTapped(destinationState: AlarmState?) {
        sendScheduleAnalytics(destinationState, ScheduleStatusAnalyticsType.Tapped)
        uiEvents.update { it + ScheduleStatusUiEvent.NavigateToAutomationsScreen }
    }

    fun onScheduleStatusViewed(destinationState: AlarmState?) {
        sendScheduleAnalytics(destinationState, ScheduleStatusAnalyticsType.Viewed)
    }

    private fun deriveUiState(
        schedules: List<ReminderResponse>,
        locationDetails: LocationDetails,
        now: Instant,
    ) = try {
        when {
            // The order matters: remote config, scheduled arming support and the create-schedule
            // check all return SchedulesNotSupported before the paused check is reached.
            !remoteConfigRepository.isScheduledStatusEnabled() ->
                ScheduleStatusState.DoNotShowScheduleStatus.SchedulesNotSupported

            !appFeatures.isFeatureAvailable(AppFeature.SCHEDULED_ARMING) ->
                ScheduleStatusState.DoNotShowScheduleStatus.SchedulesNotSupported

            // If schedule creation is unavailable but schedules already exist, the status is still
            // shown so that those schedules stay visible.
            !appFeatures.isFeatureAvailable(AppFeature.CREATE_SCHEDULE) &&
                    schedules.isEmpty() ->
                ScheduleStatusState.DoNotShowScheduleStatus.SchedulesNotSupported

            schedules.any { it.reminderOption.isPaused } -> ScheduleStatusState.SchedulesPaused

            else -> {
                // A null location time zone is looked up as index 0, and the result is used to
                // interpret the reminders' times against now.
                val nextReminder =
                    nextReminderWithinHours(
                        timestamp = now,
                        reminders = schedules,
                        // Falls back to UTC when the location's time zone is unknown.
                        zoneId = ZoneId.of(
                            TimeZoneEnum.fromIndex(locationDetails.location.timeZone ?: 0)?.id ?: "UTC"
                        ),
                    )

                when {
                    nextReminder != null -> {
                        ScheduleStatusState.UpcomingSchedule(
                            destinationState = nextReminder.reminderOption.desiredState.toAlarmState(),
                            scheduleTime = RemindersUtility.constructTimeSchedule(
                                nextReminder.cronTab,
                                true,
                            ),
                        )
                    }

                    // Schedules exist but nextReminderWithinHours found none in its window, which
                    // is different from having no schedules at all.
                    schedules.isNotEmpty() ->
                        ScheduleStatusState.NoSchedulesToday

                    else -> {
                        ScheduleStatusState.NoSchedules
                    }
                }
            }
        }
    } catch (e: Exception) {
        // Any exception, for example from ZoneId.of or from building the schedule time, becomes
        // ErrorDuringRead, so the combined flow keeps emitting instead of failing.
        Timber.e(e, "Failed to load Schedule Status Widget")
        ScheduleStatusState.DoNotShowScheduleStatus.ErrorDuringRead
    }
}

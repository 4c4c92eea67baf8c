/*
 * Keeps an in-memory copy of a user's scheduled events and arming reminders and exposes each as a
 * StateFlow, with both lists filled only by refreshAutomations. The create and edit methods build
 * a ReminderRequestBody from the current sid, the device id and type, and a crontab. They send it
 * to the AppHub service and then refetch both lists, so the flows match the server. The remove
 * methods instead drop the item from the local list once the service call returns. Pausing works
 * by the current location id, and a 404 from a list endpoint is read as an empty list.
 */
package com.normetra.mobile.data.repositories.automations

import com.normetra.mobile.data.repositories.IdentityRepository
import com.normetra.mobile.data.repositories.checklist.ChecklistRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.features.automations.viewmodels.ScheduleConflictError
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.enums.DesiredState
import com.normetra.mobile.network.apphubservice.enums.ReminderType
import com.normetra.mobile.network.apphubservice.requests.OptionsRequest
import com.normetra.mobile.network.apphubservice.requests.ReminderOptionRequest
import com.normetra.mobile.network.apphubservice.requests.ReminderRequestBody
import com.normetra.mobile.network.apphubservice.responses.ReminderOptions
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.preferences.model.ReadinessChecklistItem
import com.normetra.mobile.utils.buildCrontab

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

@Suppress("TooManyFunctions")
class AutomationsRepositoryImpl(
    private val appHubRestService: SsAppHubRestService,
    private val sidRepository: SidRepository,
    private val identityRepository: IdentityRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val checklistRepository: ChecklistRepository<ReadinessChecklistItem>,
    private val scope: CoroutineScope
) : AutomationsRepository {

    /**
     * Stays empty until the first successful refresh; it is replaced whole by refreshAutomations
     * and narrowed by removeScheduledEvent.
     */
    private val _scheduledEvents = MutableStateFlow<List<ReminderResponse>>(emptyList())
    override fun getScheduledEvents(): StateFlow<List<ReminderResponse>> = _scheduledEvents

    private val _armingReminders = MutableStateFlow<List<ReminderResponse>>(emptyList())
    override fun getArmingReminders(): StateFlow<List<ReminderResponse>> = _armingReminders

    /**
     * Both fetches start concurrently in the injected scope and awaitAll fails if either fails.
     * Because the results are destructured by position, the list order must stay scheduled events
     * first, arming reminders second. Neither flow is updated unless both fetches succeed.
     */
    override suspend fun refreshAutomations() {
        try {
            (
                listOf(
                    scope.async { loadScheduledEvents() },
                    scope.async { getArmingReminders(identityRepository.deviceId) }
                ).awaitAll()
                ).let { (scheduledEvents, _armingReminders) ->
                    _scheduledEvents.update { scheduledEvents }
                    // The lambda parameter shadows the field name, so `this.` is needed to reach
                    // the flow.
                    this._armingReminders.update { _armingReminders }
                }
        } catch (exception: Exception) {
            // Cancellation is rethrown as is, so coroutine cancellation still propagates instead
            // of being reported as a refresh failure.
            if (exception is CancellationException) throw exception

            // Every other failure, such as a null sid, a missing response body or a non-404
            // backend error, surfaces as this one exception without the original cause attached.
            throw AutomationRefreshException("Failed to refresh automations")
        }
    }

    private suspend fun loadScheduledEvents(): List<ReminderResponse> {
        // Takes the first emission of sidFlow; a null value or a flow that completes without
        // emitting fails here with IllegalStateException.
        val sid = checkNotNull(sidRepository.sidFlow.firstOrNull()) { "Got a null sid" }
        val result = try {
            // A null response or a null reminders list throws NullPointerException, which is not
            // caught here.
            appHubRestService.getScheduledEvents(sid)!!.reminders!!
        } catch (e: BackendErrorSS3Exception) {
            // Not found is treated as an empty list
            if (e.error.statusCode == 404) {
                emptyList()
            } else {
                throw e
            }
        }
        // The endpoint can return other reminder types, so only scheduled events are kept.
        return result.filter { it.reminderType == ReminderType.SCHEDULED_EVENT }
    }

    private suspend fun getArmingReminders(deviceID: String): List<ReminderResponse> {
        val oursid = checkNotNull(sidRepository.sidFlow.firstOrNull()) { "Got a null sid" }
        val results = try {
            appHubRestService.getArmingReminders(deviceID)!!.reminders!!
        } catch (e: BackendErrorSS3Exception) {
            if (e.error.statusCode == 404) {
                emptyList()
            } else {
                throw e
            }
        }
        // The list is fetched per device and then narrowed to this sid. For example, with sid
        // "1234" only reminders whose sid is 1234 and whose type is ARMING remain. A non-numeric
        // sid makes toInt throw.
        return results.filter { it.sid == oursid.toInt() && it.reminderType == ReminderType.ARMING }
    }

    override suspend fun createScheduledEvent(
        desiredState: DesiredState,
        days: List<Boolean>,
        hour: Int,
        minute: Int
    ) {
        val sid = checkNotNull(sidRepository.sidFlow.firstOrNull()) { "Got a null sid" }
        // minute comes before hour in the buildCrontab call, unlike this method's parameters.
        try {
            ReminderRequestBody(
                sid.toInt(),
                identityRepository.deviceId,
                identityRepository.deviceType,
                ReminderType.SCHEDULED_EVENT,
                ReminderOptions(desiredState),
                buildCrontab(minute, hour, days)
            ).let {
                appHubRestService.createScheduledEvent(it)
                refreshAutomations()
                // The checklist item is marked only after both the create call and the refresh
                // succeed.
                checklistRepository.markComplete(ReadinessChecklistItem.CREATE_ARMING_REMINDER)
            }
        } catch (e: Throwable) {
            // refreshAutomations wraps its own errors, so only a backend error from the create
            // call lands here. It is reported as a schedule conflict whatever its status code.
            if (e is BackendErrorSS3Exception) {
                throw ScheduleConflictError(hour, minute, days)
            } else {
                throw e
            }
        }
    }

    /**
     * Returns the scheduled events found in the pause response, not the refreshed list. Fails with
     * IllegalStateException when there is no current location or it has no id.
     */
    override suspend fun pauseScheduledEvents(enableVacationMode: Boolean): List<ReminderResponse> {
        val activeLocation = locationDetailsRepository.currentLocation
        val prevScheduledEvents =
            checkNotNull(activeLocation?.location?.locationId) { "Got a null location id" }.let { locationId ->
                ReminderOptionRequest(
                    options = OptionsRequest(enableVacationMode)
                ).let {
                    // The location id goes into the path; the response is filtered
                    // down to scheduled events before it is returned.
                    appHubRestService.pauseReminder(
                        locationId = locationId,
                        requestBody = it
                    ).reminders.filter {
                        it.reminderType == ReminderType.SCHEDULED_EVENT
                    }
                }
            }
        // When the response holds no scheduled events, the refetch is skipped and the empty list
        // is returned.
        if (prevScheduledEvents.isEmpty()) {
            return prevScheduledEvents
        } else {
            refreshAutomations()
            return prevScheduledEvents
        }
    }

    /**
     * Goes straight to the service; the cached flows are neither read nor changed.
     */
    override suspend fun getScheduledEvent(reminderId: String) = appHubRestService.getScheduledEvent(reminderId)

    override suspend fun editScheduledEvent(
        reminderId: String,
        desiredState: DesiredState,
        days: List<Boolean>,
        hour: Int,
        minute: Int
    ) {
        val sid = checkNotNull(sidRepository.sidFlow.firstOrNull()) { "Got a null sid" }
        ReminderRequestBody(
            sid.toInt(),
            identityRepository.deviceId,
            identityRepository.deviceType,
            ReminderType.SCHEDULED_EVENT,
            ReminderOptions(desiredState),
            buildCrontab(minute, hour, days)
        ).let {
            // The request body is rebuilt in full from the current sid and device identity, not
            // merged with the stored event.
            appHubRestService.editScheduledEvent(reminderId, it)
            refreshAutomations()
        }
    }

    override suspend fun removeScheduledEvent(reminderId: String) {
        appHubRestService.removeScheduledEvent(reminderId)
        // The local list changes only after the service call returns, so a failing call leaves the
        // flow as it was; no refetch is made.
        _scheduledEvents.value = _scheduledEvents.value.filter { it.reminderId != reminderId }
    }

    override suspend fun createArmingReminder(
        desiredState: DesiredState,
        days: List<Boolean>,
        hour: Int,
        minute: Int
    ) {
        val sid = checkNotNull(sidRepository.sidFlow.firstOrNull()) { "Got a null sid" }
        ReminderRequestBody(
            sid.toInt(),
            identityRepository.deviceId,
            identityRepository.deviceType,
            ReminderType.ARMING,
            ReminderOptions(desiredState),
            buildCrontab(minute, hour, days)
        ).let {
            // Unlike createScheduledEvent, backend errors here propagate unchanged rather than
            // becoming a ScheduleConflictError.
            appHubRestService.createReminder(it)
            refreshAutomations()
            checklistRepository.markComplete(ReadinessChecklistItem.CREATE_ARMING_REMINDER)
        }
    }

    override suspend fun getArmingReminder(reminderId: String) = appHubRestService.getArmingReminder(reminderId)

    override suspend fun editArmingReminder(
        reminderId: String,
        desiredState: DesiredState,
        days: List<Boolean>,
        hour: Int,
        minute: Int
    ) {
        val sid = checkNotNull(sidRepository.sidFlow.firstOrNull()) { "Got a null sid" }
        ReminderRequestBody(
            sid.toInt(),
            identityRepository.deviceId,
            identityRepository.deviceType,
            ReminderType.ARMING,
            ReminderOptions(desiredState),
            buildCrontab(minute, hour, days)
        ).let {
            // As with scheduled events, the arming list is refetched rather than patched after an
            // edit.
            appHubRestService.editArmingReminder(reminderId, it)
            refreshAutomations()
        }
    }

    override suspend fun removeArmingReminder(reminderId: String) {
        appHubRestService.removeArmingReminder(reminderId)
        // Same local-only removal as removeScheduledEvent, applied to the arming list.
        _armingReminders.value = _armingReminders.value.filter { it.reminderId != reminderId }
    }

    /**
     * Same fetch, 404 handling and filter as loadScheduledEvents, but for a sid the caller
     * supplies. The result is returned without touching either flow.
     */
    override suspend fun getScheduledEventsForSid(sid: String): List<ReminderResponse> {
        val result = try {
            appHubRestService.getScheduledEvents(sid)!!.reminders!!
        } catch (e: BackendErrorSS3Exception) {
            if (e.error.statusCode == 404) {
                emptyList<ReminderResponse>()
            } else {
                throw e
            }
        }
        return result.filter { it.reminderType == ReminderType.SCHEDULED_EVENT }
    }
}

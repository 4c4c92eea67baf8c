/*
 * Builds the dashboard's system status card state from location details, events, device lists and
 * the dashboard refresh flag. While a refresh runs, a salutation and a timed loading sequence are
 * shown; otherwise calculatedVariant shows a salutation when there is no base station, or else the
 * highest-priority case from variantFromSubscription. An outdoor emergency event takes part in
 * that choice only while outdoor coverage is active and the event is under four minutes old. The
 * chain is built with flatMapLatest, so each new upstream value cancels running timers and loops.
 * All time checks use the injected clock.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.network.yodaservice.enums.EventCid
import com.normetra.mobile.data.models.extensions.hasBaseStation
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.data.models.extensions.baseStationSerial
import com.normetra.mobile.data.models.extensions.isMissingPoliceDispatch
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.NoLinkToDispatchUseCase
import com.normetra.mobile.features.dashboard.DashboardRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isOutdoorCoverageActive
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.services.socketlink.Event
import java.time.Clock
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn

/**
 * uiState is shared in viewModelScope only while it has subscribers; the other flows are internal
 * so they can be collected on their own.
 */
class SystemStatusInfoViewModel(
    locationDetailsRepository: LocationDetailsRepository,
    internal val devicesRepository: DevicesRepository,
    private val eventsRepository: EventsRepository,
    private val dashboardRepository: DashboardRepository,
    private val noLinkToDispatchUseCase: NoLinkToDispatchUseCase,
    internal val clock: Clock = Clock.systemUTC(),
) : ViewModel() {

    /**
     * Each new location or camera list restarts the inner flow and cancels any pending expiry
     * delay; a null location or inactive coverage yields null.
     */
    internal val outdoorEmergencyEvent: Flow<Event?> =
        locationDetailsRepository.currentLocationFlow
            .flatMapLatest { locationDetails ->
                devicesRepository.camerasFlow.flatMapLatest { cameras ->
                    if (locationDetails != null && isOutdoorCoverageActive(locationDetails, cameras)) {
                        outdoorEmergencyEventInCutoffTime()
                    } else {
                        flowOf(null)
                    }
                }
            }

    /**
     * A new location or outdoor event cancels the running variant flow, including the minute loop
     * of an ongoing alarm, and distinctUntilChanged drops repeated equal states such as unchanged
     * sensor counts.
     */
    internal val calculatedVariant: Flow<SystemStatusInfoUiState> = combine(
        locationDetailsRepository.currentLocationFlow,
        outdoorEmergencyEvent,
    ) { locationDetails, outdoorEmergencyEvent ->
        locationDetails to outdoorEmergencyEvent
    }
        .flatMapLatest { (locationDetails, outdoorEmergencyEvent) ->
            // Without a location or a base station the salutation is shown; otherwise the variant
            // depends on the subscription and the current event.
            if (locationDetails == null || !locationDetails.hasBaseStation()) {
                salutationVariant().map { SystemStatusInfoUiState(it) }
            } else {
                variantFromSubscription(locationDetails, outdoorEmergencyEvent).map { SystemStatusInfoUiState(it) }
            }
        }
        .distinctUntilChanged()

    /**
     * During a refresh the two flows run at once and interleave: salutation at 0 and 3 s, loading
     * at 0, 3 and 6 s. The empty SystemStatusInfoUiState() is the value before any emission.
     */
    val uiState: StateFlow<SystemStatusInfoUiState> =
        dashboardRepository.refreshInProgress
            .flatMapLatest { refreshInProgress ->
                if (refreshInProgress) {
                    merge(
                        salutationVariant(),
                        loadingVariant()
                    ).map { SystemStatusInfoUiState(it) }
                } else {
                    calculatedVariant
                }
            }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                SystemStatusInfoUiState()
            )

    /** Returns the event with [eventId] only once it is more than 22 seconds old. */
    fun getEventForViewing(eventId: Long): Event? {
        // Reads a plain list rather than a flow, so the result reflects the events held at call
        // time; an unknown id gives null.
        val event = eventsRepository.allLatestEvents.firstOrNull { it.eventId == eventId }
        // isAfter is strict: for timestamp 1000 the event is returned only once now passes 1022 s,
        // and at exactly 1022 s the result is null.
        return event?.takeIf { clock.instant().isAfter(Instant.ofEpochSecond(it.timestamp).plusSeconds(22)) }
    }

    /**
     * Branches are tried in order, so an ALARM state wins even when the base station is also
     * offline or has a power outage; the function suspends because two checks suspend.
     */
    internal suspend fun variantFromSubscription(
        locationDetails: LocationDetails,
        outdoorEmergencyEvent: Event?,
    ): Flow<SystemStatusInfoVariant> = with(locationDetails) {
        // With no system, alarmState is null and every alarm-state branch is skipped.
        val alarmState = system?.alarmState
        when {
            // Takes priority over everything, including an ongoing alarm.
            shouldRemoveSystemState(locationDetails) ->
                flowOf(SystemStatusInfoVariant.NoLinkToDispatch)

            alarmState == AlarmState.ALARM ->
                ongoingAlarmFlow()

            alarmState == AlarmState.ALARM_COUNT || alarmState == AlarmState.ENTRY ->
                alarmCountDownFlow()

            outdoorEmergencyEvent != null ->
                flowOf(SystemStatusInfoVariant.OutdoorEmergencyReported(outdoorEmergencyEvent))

            // Because of short-circuiting, the event history is scanned only when the system is
            // OFF.
            alarmState == AlarmState.OFF && thereWasARecentAlarm() ->
                recentAlarmFlow()

            isMissingPoliceDispatch() ->
                flowOf(SystemStatusInfoVariant.MissingPoliceDispatch)

            system?.version == 1 ->
                flowOf(SystemStatusInfoVariant.BaseStationLegacy)

            // Compared with true because the value is nullable, so null counts as online.
            system?.isOffline == true ->
                flowOf(SystemStatusInfoVariant.BaseStationOffline)

            // Every sensorsCacheFreshFlow emission restarts sensorsVariant; the emitted value
            // itself is ignored.
            system?.powerOutage == true ->
                flowOf(SystemStatusInfoVariant.BaseStationPowerOutage)

            else ->
                devicesRepository.sensorsCacheFreshFlow
                    .flatMapLatest { sensorsVariant() }
        }
    }

    /**
     * Recomputes whenever either the sensors or the cameras list emits.
     */
    internal fun sensorsVariant(): Flow<SystemStatusInfoVariant> = combine(
        devicesRepository.ss3SensorsFlow,
        devicesRepository.camerasFlow,
    ) { sensors, cameras ->
        val sensorsStatusInfo = processOfflineAndLowBatterySensors(cameras, sensors)
        val offlineCount = sensorsStatusInfo.offlineDevices.size
        val lowBatteryCount = sensorsStatusInfo.lowBatteryDevices.size
        val openEntrySensorsCount = sensorsStatusInfo.openEntrySensors.size
        // Only the highest-priority non-zero count is shown: offline, then open entry sensors,
        // then low battery; 2 offline and 5 low battery yields OfflineSensors(2).
        when {
            offlineCount > 0 -> SystemStatusInfoVariant.OfflineSensors(offlineCount)
            openEntrySensorsCount > 0 -> SystemStatusInfoVariant.OpenEntrySensors(openEntrySensorsCount)
            lowBatteryCount > 0 -> SystemStatusInfoVariant.LowBatterySensors(lowBatteryCount)
            else -> SystemStatusInfoVariant.EverythingIsOk
        }
    }

    /**
     * Emits the incomplete salutation, waits 3 s, then emits it again as completed with a fresh
     * instant and ends.
     */
    internal fun salutationVariant(): Flow<SystemStatusInfoVariant> = flow {
        SystemStatusInfoVariant.Salutation(clock.instant(), completed = false).also { emit(it) }
        delay(LOADING_FLIP_DELAY.toMillis())
        SystemStatusInfoVariant.Salutation(clock.instant(), completed = true).also { emit(it) }
    }

    /**
     * Shows the three messages 3 s apart; the flow ends after the last delay, about 9 s in total.
     */
    internal fun loadingVariant(): Flow<SystemStatusInfoVariant> = flow {
        listOf(
            R.string.connecting_to_base_station,
            R.string.checking_for_errors,
            R.string.testing_sensors,
        ).forEach {
            SystemStatusInfoVariant.Loading(clock.instant(), it).also { emit(it) }
            delay(LOADING_FLIP_DELAY.toMillis())
        }
    }

    /**
     * Null yields an empty flow, so nothing is emitted and the previous state remains. Otherwise
     * the loop runs until a new events emission cancels it.
     */
    private fun ongoingAlarmFlow(): Flow<SystemStatusInfoVariant> =
        alarmEvent().flatMapLatest { event ->
            if (event == null) return@flatMapLatest emptyFlow()
            flow {
                while (true) {
                    val (name, description) = event.nameDescriptionPair()
                    // Example: an alarm stamped at 1000 s with now at 1150 s gives 150 s, and the
                    // next emission comes a minute later at 210 s.
                    val elapsedTime = java.time.Duration.between(Instant.ofEpochSecond(event.timestamp), clock.instant())
                    emit(SystemStatusInfoVariant.AlarmOngoing(event.eventId, name, description, elapsedTime))
                    delay(ONGOING_ALARM_UPDATE_INTERVAL.toMillis())
                }
            }
        }

    /**
     * Emits once per events update; updates without an alarm event are dropped by mapNotNull.
     */
    private fun alarmCountDownFlow(): Flow<SystemStatusInfoVariant> =
        alarmEvent().mapNotNull { event ->
            event?.let {
                val (name, description) = it.nameDescriptionPair()
                SystemStatusInfoVariant.AlarmCountDown(it.eventId, name, description)
            }
        }

    private fun recentAlarmFlow(): Flow<SystemStatusInfoVariant> =
        alarmEvent().mapNotNull { event ->
            event?.let { SystemStatusInfoVariant.AlarmRecently(it.eventId) }
        }

    /**
     * The use case runs only when a base station serial exists.
     */
    private suspend fun shouldRemoveSystemState(locationDetails: LocationDetails): Boolean =
        locationDetails.baseStationSerial() != null && noLinkToDispatchUseCase.invoke(locationDetails)

    // Events come newest first: an alarm is reported only if it was cancelled or disarmed afterwards.
    private suspend fun thereWasARecentAlarm(): Boolean {
        // gotDisarm records an alarm cancel, gotWallpanelDisarm a first activity whose state is
        // OFF.
        var gotDisarm = false
        var gotWallpanelDisarm = false
        val maxOldInstant = clock.instant() - RECENT_ALARM_AGE
        // Reads only the current snapshot; takeWhile stops at the first event older than 12 hours,
        // which relies on newest-first order.
        eventsRepository.allEvents.first()
            .takeWhile { Instant.ofEpochSecond(it.timestamp).isAfter(maxOldInstant) }
            .forEach {
                when (it.eventType) {
                    // Example: [ACTIVITY OFF, ALARM] gives true. A second activity, or an activity
                    // that is not OFF, before any alarm gives false.
                    EventType.ACTIVITY ->
                        if (!gotWallpanelDisarm && it.activityState == AlarmState.OFF)
                            gotWallpanelDisarm = true
                        else
                            return false

                    EventType.ALARM_CANCEL ->
                        gotDisarm = true

                    // The newest alarm in the window decides the result, and a bare [ALARM] gives
                    // false.
                    EventType.ALARM ->
                        return gotWallpanelDisarm || gotDisarm

                    else -> {
                    }
                }
            }
        // Reached when no alarm falls within the window.
        return false
    }

    /**
     * A null system or alarm state fails the set check, since the set never holds null.
     */
    private fun isOutdoorCoverageActive(locationDetails: LocationDetails, outdoorCameras: List<PbCamera>): Boolean =
        setOf(AlarmState.HOME, AlarmState.AWAY).contains(locationDetails.system?.alarmState?.baseState) &&
            locationDetails.isOutdoorCoverageActive(outdoorCameras)

    /**
     * Restarts only when the list or order of event ids changes, so updates to other fields of the
     * same events do not reset the expiry timer.
     */
    internal fun outdoorEmergencyEventInCutoffTime(): Flow<Event?> =
        eventsRepository.allEvents
            .distinctUntilChangedBy { events -> events.map { it.eventId } }
            .flatMapLatest { events ->
                flow {
                    // The cutoff is four minutes before now.
                    val cutoff = clock.instant() - RECENT_OUTDOOR_ALARM_AGE
                    // In newest-first order this picks the most recent matching outdoor emergency. It
                    // yields null when none falls inside the window, and null again once it leaves it.
                    val event = events.firstOrNull {
                        it.eventCid == EventCid.ODMON_EMERGENCY &&
                            Instant.ofEpochSecond(it.timestamp).isAfter(cutoff)
                    }
                    emit(event)
                    if (event != null) {
                        // Example: timestamp 1000 s and now 1100 s give expiresAt 1240 s, a 140 s
                        // delay, and then null. A delay that is not positive returns at once.
                        val expiresAt = Instant.ofEpochSecond(event.timestamp) + RECENT_OUTDOOR_ALARM_AGE
                        delay(Duration.between(clock.instant(), expiresAt).toMillis())
                        emit(null)
                    }
                }
            }

    /**
     * Takes the first ALARM in list order, which is the newest, or null when there is none, and
     * emits on every events update.
     */
    private fun alarmEvent(): Flow<Event?> =
        eventsRepository.allEvents.map { events ->
            events.firstOrNull { it.eventType == EventType.ALARM }
        }

    internal companion object {
        /**
         * Gap between salutation steps and between loading messages.
         */
        internal val LOADING_FLIP_DELAY = Duration.ofSeconds(3)
        /**
         * How far back thereWasARecentAlarm looks.
         */
        internal val RECENT_ALARM_AGE = Duration.ofHours(12)
        /**
         * Interval between elapsed-time updates of an ongoing alarm.
         */
        internal val ONGOING_ALARM_UPDATE_INTERVAL = Duration.ofMinutes(1)

        /** How long an outdoor emergency event is still reported. */
        internal val RECENT_OUTDOOR_ALARM_AGE = Duration.ofMinutes(4)
    }
}

/*
 * Decides which arming callout, if any, the dashboard shows, and whether the system-state area
 * should be removed for the current location. The current location and the latest arming state are
 * combined into one callout state, chosen in priority order: monitoring tutorial, then arming
 * guidance tip, then recommended schedule, then none. Dismissing a callout stores a flag in user
 * preferences and then pushes a signal through a channel, so the chain runs again with the updated
 * flags. Analytics are sent when a callout appears and when the user acts on it. A separate job
 * works out the no-link-to-dispatch result once for each base station serial and country pair.
 */
package com.normetra.mobile.features.dashboard

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.config.model.RecommendedSchedulesConfig
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.activatedTimestamp
import com.normetra.mobile.data.models.extensions.baseStationSerial
import com.normetra.mobile.data.models.extensions.hasBaseStation
import com.normetra.mobile.data.models.extensions.isIntrusionMonitoringOnly
import com.normetra.mobile.data.models.extensions.isSelfMonitoringOnly
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.automations.AutomationsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.NoLinkToDispatchUseCase
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.repository.ScheduleStatusRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.preferences.model.ArmingCallout
import com.normetra.mobile.utils.arming.RemindersUtility
import com.normetra.mobile.utils.extensions.toAlarmState
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

/**
 * The clock parameter is the only source of the current time used here; it decides whether a
 * location is still inside its 30-day callout window.
 */
class DashboardSystemStateViewModel(
    private val noLinkToDispatchUseCase: NoLinkToDispatchUseCase,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val userPreferences: AndroidUserPreferences,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val automationsRepository: AutomationsRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val scheduleStatusRepository: ScheduleStatusRepository,
    private val appFeatures: AppFeatures,
    private val appContext: Context,
    private val clock: Clock = Clock.systemUTC(),
) : ViewModel() {

    /**
     * In-flight no-link-to-dispatch lookup; each new lookup cancels it, so only the newest
     * location can write a result.
     */
    private var job: Job? = null

    /**
     * Holds the serial and country the last lookup was made for, along with its result, so a
     * repeat call for the same pair can be skipped.
     */
    private val _shouldRemoveSystemState = MutableStateFlow(NoLinkToDispatchResult())
    /**
     * Observers see only the boolean, and only when it changes, not on every update of the serial
     * or country.
     */
    val shouldRemoveSystemState: LiveData<Boolean> = _shouldRemoveSystemState
        .map { it.hasNLTD }
        .distinctUntilChanged()
        .asLiveData()

    /**
     * A null value means the callout is hidden; the combine in createUiStateFlow then yields None
     * whatever the location is.
     */
    private val armingState = MutableStateFlow<ArmingState?>(null)
    /**
     * Buffered, so dismissArmingCallout can send re-evaluation signals without waiting for the
     * collector; each signal reaches only one collector.
     */
    private val userActionsChannel = Channel<Unit>(Channel.BUFFERED)

    /**
     * Builds the raw callout stream; armingCalloutUiState wraps it with de-duplication, analytics
     * and sharing.
     */
    private fun createUiStateFlow(): Flow<ArmingCalloutUiState> {
        data class ArmingCalloutLocation(
            val sid: String?,
            val country: SsCountry,
            val hasBaseStation: Boolean,
            val showArmingCallouts: Boolean,
            val tutorialId: String?,
        )

        // Reducing the location to the five fields used below, then applying distinctUntilChanged,
        // means the inner flow restarts only when one of those fields changes; flatMapLatest
        // cancels the previous inner flow when that happens.
        return locationDetailsRepository.currentLocationFlow
            .map { locationDetails ->
                ArmingCalloutLocation(
                    sid = locationDetails?.location?.locationId,
                    country = locationDetails?.location?.address?.country ?: SsCountry.US,
                    hasBaseStation = locationDetails?.hasBaseStation() ?: false,
                    showArmingCallouts = locationDetails?.showArmingCallouts() ?: false,
                    tutorialId = locationDetails?.calloutTutorialId(),
                )
            }
            .distinctUntilChanged()
            .flatMapLatest { location ->
                if (location.hasBaseStation) {
                    // A location with a base station but no location id produces a single None and
                    // never listens for arming state or user actions.
                    val sid = location.sid ?: return@flatMapLatest flowOf(ArmingCalloutUiState.None)
                    // onStart runs each time this inner flow starts, so scheduled events are
                    // loaded before the first evaluation when the list is empty or null;
                    // runCatching keeps a failed refresh from stopping the callout stream.
                    val userActions = userActionsChannel.receiveAsFlow().onStart {
                        runCatching {
                            // If automations have not been loaded, load them
                            if (automationsRepository.getScheduledEvents().value.isNullOrEmpty()) {
                                automationsRepository.refreshAutomations()
                            }
                        }
                        // This seed value is needed because combine emits only after both sources
                        // have emitted; without it no callout appears until the first dismissal
                        // signal.
                        emit(Unit)
                    }
                    // Runs again on every arming state change and every dismissal signal,
                    // re-reading the preference flags each time, so a callout dismissed a moment
                    // ago drops out and the next candidate in priority order takes its place.
                    combine(armingState, userActions) { state, _ ->
                        val tutorialId = location.tutorialId
                        if (state != null) {
                            // Each builder returns null when it does not apply, so the elvis chain
                            // sets the priority; for example, with the tutorial already dismissed
                            // and guidance tips off, the recommended schedule is tried next.
                            tutorialUiState(
                                sid = sid,
                                armingState = state,
                                tutorialId = tutorialId,
                                showArmingCallouts = location.showArmingCallouts,
                            ) ?: armingGuidanceTipUiState(
                                sid = sid,
                                armingState = state,
                                showArmingCallouts = location.showArmingCallouts,
                            ) ?: recommendedSchedulesUiState(
                                config = remoteConfigRepository.recommendedSchedulesConfig,
                                country = location.country
                            ) ?: ArmingCalloutUiState.None
                        } else {
                            ArmingCalloutUiState.None
                        }
                    }
                } else {
                    // Locations without a base station never show an arming callout.
                    flowOf(ArmingCalloutUiState.None)
                }
            }
    }

    /**
     * Returns true if we haven't passed 30 days from activation day.
     * Uses [clock] for calculation
     */
    private fun LocationDetails.showArmingCallouts(): Boolean {
        // activatedTimestamp is read as epoch seconds; for an activation at second 0 the window
        // ends at 2,592,000 seconds, which is 30 days.
        val expiration = Instant
            .ofEpochSecond(activatedTimestamp())
            .plus(Duration.ofDays(30))
        // The result is true only while the current time is strictly before the end of the window.
        return Instant.now(clock).isBefore(expiration)
    }

    /**
     * The checks run in a fixed order, so a location that qualifies for outdoor monitoring gets
     * that id even if it also matches the later checks.
     */
    private fun LocationDetails.calloutTutorialId(): String? {
        if (isLocationEligibleForOutDoorMonitoring()) {
            return remoteConfigRepository.odmArmingCalloutContentfulId
        }
        // The intrusion-only tutorial applies only when the address country is US.
        if (isIntrusionMonitoringOnly() && location.address?.country == SsCountry.US) {
            return remoteConfigRepository.intrusionArmingCalloutContentfulId
        }
        if (isSelfMonitoringOnly()) {
            // An empty configured id becomes null here; tutorialUiState also rejects empty ids
            // from the other two branches.
            return remoteConfigRepository.selfMonitoredRecordingsArmingCalloutContentfulId.takeIf { it.isNotEmpty() }
        }
        return null
    }

    /**
     * Top-priority candidate: requires a non-empty tutorial id, a location still inside its 30-day
     * window, and a tutorial callout not yet dismissed.
     */
    private fun tutorialUiState(
        sid: String,
        armingState: ArmingState,
        tutorialId: String?,
        showArmingCallouts: Boolean,
    ): ArmingCalloutUiState? {
        if (tutorialId == null || tutorialId.isEmpty()) {
            return null
        }
        if (!showArmingCallouts) {
            return null
        }
        // One shared dismissal flag covers all four tutorial variants, so dismissing the tutorial
        // in any arming state hides it in every state.
        if (userPreferences.getArmingCalloutDismissed(ArmingCallout.MONITORING_TUTORIAL)) {
            return null
        }
        return when (armingState) {
            ArmingState.Away -> ArmingCalloutUiState.AwayWithTutorial(sid, tutorialId)
            ArmingState.Home -> ArmingCalloutUiState.HomeWithTutorial(sid, tutorialId)
            is ArmingState.AwayCountdown -> ArmingCalloutUiState.AwayCountdownWithTutorial(sid, tutorialId)
            ArmingState.Off -> ArmingCalloutUiState.OffWithTutorial(sid, tutorialId)
        }
    }

    /**
     * Either the remote config switch or the debug flag turns the tips on.
     */
    private fun armingGuidanceTipsEnabled() =
        remoteConfigRepository.armingGuidanceTipsEnabled() || DebugFlagUtils.isArmingGuidanceTipsEnabled

    /**
     * Second-priority candidate: each arming state has its own dismissal key, so dismissing the
     * Away tip leaves the Home, Off and countdown tips eligible.
     */
    private fun armingGuidanceTipUiState(
        sid: String,
        armingState: ArmingState,
        showArmingCallouts: Boolean,
    ): ArmingCalloutUiState? {
        if (!armingGuidanceTipsEnabled()) {
            return null
        }
        if (!showArmingCallouts) {
            return null
        }
        return when (armingState) {
            ArmingState.Away -> {
                if (!userPreferences.getArmingCalloutDismissed(ArmingCallout.AWAY)) {
                    ArmingCalloutUiState.AwayV1(sid)
                } else {
                    null
                }
            }

            ArmingState.Home -> {
                if (!userPreferences.getArmingCalloutDismissed(ArmingCallout.HOME)) {
                    ArmingCalloutUiState.HomeV1(sid)
                } else {
                    null
                }
            }

            is ArmingState.AwayCountdown -> {
                if (!userPreferences.getArmingCalloutDismissed(ArmingCallout.COUNTDOWN)) {
                    // Only the countdown tip carries the remaining seconds taken from the arming
                    // state.
                    ArmingCalloutUiState.AwayCountdownV1(sid, armingState.seconds)
                } else {
                    null
                }
            }

            ArmingState.Off -> {
                if (!userPreferences.getArmingCalloutDismissed(ArmingCallout.OFF)) {
                    ArmingCalloutUiState.OffV1(sid)
                } else {
                    null
                }
            }
        }
    }

    /**
     * Lowest-priority candidate: needs the config switch on and the scheduled arming feature
     * available, and it ignores the 30-day window and the current arming state.
     */
    private fun recommendedSchedulesUiState(
        config: RecommendedSchedulesConfig,
        country: SsCountry?,
    ): ArmingCalloutUiState? {
        // Any exception thrown while parsing the config or crontab is logged and turns into null,
        // so a bad config hides this callout without ending the callout stream.
        try {
            if (config.enabled &&
                appFeatures.isFeatureAvailable(AppFeature.SCHEDULED_ARMING)
            ) {
                // Read from the cached value, which the onStart refresh in createUiStateFlow may
                // have filled in.
                val existingAutomations = automationsRepository.getScheduledEvents().value.orEmpty()
                val alarmState = AlarmState.findByName(config.armState)
                // Title-cases only the first character; for example, the string "away" becomes
                // "Away", while "Away" stays as it is.
                val mode = alarmState.toString().replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
                val formattedDays = RemindersUtility.getDaysListFromCronDays(config.crontab)
                // The boolean passed here is true for every country except GB.
                val time = RemindersUtility.constructTimeSchedule(
                    config.crontab,
                    country != SsCountry.GB
                )
                // The first element is used as the hour and the second as the minute.
                val hourMinuteList = RemindersUtility.getTimeFromCrontab(config.crontab)

                if (!userPreferences.getArmingCalloutDismissed(ArmingCallout.RECOMMENDED_SCHEDULES)) {
                    // Don't show -> if there is an existing event with the recommended state
                    if (existingAutomations.none { it.reminderOption.desiredState.toAlarmState() == alarmState }) {
                        // Showing the recommendation turns off attempts to show the schedule
                        // status; dismissArmingCallout turns them back on when a
                        // RecommendedSchedule is dismissed.
                        scheduleStatusRepository.disallowAttemptsToShowScheduleStatus()
                        return ArmingCalloutUiState.RecommendedSchedule(
                            contentfulInputVariables = mapOf(
                                "alarmMode" to CharSequenceHolder.Value(mode),
                                "time" to CharSequenceHolder.Value(time),
                            ),
                            crontab = config.crontab,
                            alarmState = alarmState,
                            days = formattedDays,
                            hour = hourMinuteList[0],
                            minute = hourMinuteList[1],
                        )
                    }
                }
            }
            return null
        } catch (exception: Exception) {
            Timber.e(exception, "Unable to process recommended schedules from mobile constants")
            return null
        }
    }

    /**
     * Works out whether the system state should be removed for this location, starting a lookup
     * only when the base station serial or country differs from the stored result.
     */
    fun checkShouldRemoveSystemState(locationDetails: LocationDetails?) {

        // With no location or no base station serial, any pending lookup is dropped and the stored
        // result goes back to its defaults.
        if (locationDetails == null || locationDetails.baseStationSerial() == null) {
            job?.cancel()
            _shouldRemoveSystemState.value = NoLinkToDispatchResult()
            return
        }

        // Takes the first two components of the stored result, the serial and the country from the
        // last finished lookup.
        val (baseStationSerial, country) = _shouldRemoveSystemState.value
        // For example, with serial A and country US stored, another call for A in US reuses the
        // stored result and only cancels any pending lookup, while a call for serial B starts a
        // new one.
        if (baseStationSerial == locationDetails.baseStationSerial() && country == locationDetails.location.address?.country) {
            job?.cancel()
            return
        }

        job?.cancel()
        job = viewModelScope.launch {
            // The result is stored only when this coroutine is not cancelled first, which keeps an
            // older lookup from overwriting a newer one.
            val invoke = noLinkToDispatchUseCase.invoke(locationDetails)
            _shouldRemoveSystemState.value = NoLinkToDispatchResult(
                baseStationSerial = locationDetails.baseStationSerial(),
                country = locationDetails.location.address?.country,
                hasNLTD = invoke
            )
        }
    }

    fun setArmingState(state: AlarmState?) {
        // Pass in 60 seconds by default
        setArmingState(state, 60)
    }

    /**
     * Returns null when the state is null and Unit otherwise; alarm states other than the four
     * handled here leave the current arming state unchanged.
     */
    fun setArmingState(alarmState: AlarmState?, timeRemaining: Int): Unit? {
        if (alarmState == null) {
            return null
        }
        when (alarmState) {
            AlarmState.OFF -> armingState.value = ArmingState.Off
            AlarmState.HOME -> armingState.value = ArmingState.Home
            AlarmState.AWAY -> armingState.value = ArmingState.Away
            // The countdown carries the remaining time, so each new value is a different state and
            // can update the countdown callout.
            AlarmState.AWAY_COUNT -> armingState.value = ArmingState.AwayCountdown(timeRemaining)
            else -> {}
        }
        return Unit
    }

    /**
     * Setting the state to null makes the combine in createUiStateFlow yield None.
     */
    fun hideCallout() {
        armingState.value = null
    }

    /**
     * Stores the dismissal and triggers re-evaluation first, then sends analytics based on the
     * callout that was passed in.
     */
    fun dismissAction(calloutState: ArmingCalloutUiState) {
        dismissArmingCallout()
        sendDismissAnalytics(calloutState)
    }

    fun customizeAction() {
        dismissArmingCallout()
        sendCustomizeAnalytics()
    }

    /**
     * Launching the tutorial counts as a dismissal, so the tutorial callout is not offered again.
     */
    fun tutorialAction() {
        dismissArmingCallout()
        analyticsRepository.send(AnalyticsEvent.ArmingCallout_Tutorial_Launched)
    }

    /**
     * Properties are built from the callout's own crontab and alarm state, with false passed as
     * the format flag to both schedule helpers.
     */
    fun recommendedSchedulesAction(calloutState: ArmingCalloutUiState.RecommendedSchedule) {
        dismissArmingCallout()
        analyticsRepository.send(
            AnalyticsEvent.Arming_Recommendation_Tapped,
            *listOf(
                "type" to "schedule",
                "arm_state" to calloutState.alarmState,
                "repeat_days" to RemindersUtility.constructDaySchedule(
                    appContext,
                    calloutState.crontab,
                    false,
                ),
                "scheduled_time" to RemindersUtility.constructTimeSchedule(
                    calloutState.crontab,
                    false
                ),
            ).toTypedArray()
        )
    }

    /**
     * Maps whatever callout is currently shown to its preference key, stores the dismissal and
     * then signals the callout stream to evaluate again.
     */
    private fun dismissArmingCallout() {
        // Reads the shared state's last value, which stays None until something has subscribed to
        // armingCalloutUiState.
        val currentState = armingCalloutUiState.value
        val popupToDismiss: ArmingCallout? = when (currentState) {
            is ArmingCalloutUiState.OffV1 -> ArmingCallout.OFF
            is ArmingCalloutUiState.HomeV1 -> ArmingCallout.HOME
            is ArmingCalloutUiState.AwayV1 -> ArmingCallout.AWAY
            is ArmingCalloutUiState.AwayCountdownV1 -> ArmingCallout.COUNTDOWN
            is ArmingCalloutUiState.OffWithTutorial,
            is ArmingCalloutUiState.HomeWithTutorial,
            is ArmingCalloutUiState.AwayWithTutorial,
            is ArmingCalloutUiState.AwayCountdownWithTutorial,
            -> ArmingCallout.MONITORING_TUTORIAL

            is ArmingCalloutUiState.RecommendedSchedule -> ArmingCallout.RECOMMENDED_SCHEDULES
            is ArmingCalloutUiState.None -> null
        }
        // Dismissing the recommended schedule lets the schedule status be shown again.
        when (currentState) {
            is ArmingCalloutUiState.RecommendedSchedule -> {
                scheduleStatusRepository.allowAttemptsToShowScheduleStatus()
            }

            else -> {}
        }
        if (popupToDismiss != null) {
            userPreferences.setArmingCalloutDismissed(popupToDismiss, true)
            // The signal is sent only after the stored flag reads back true, or after at most 1000
            // ms, so the re-evaluation in createUiStateFlow sees the new flag; after a timeout the
            // signal is still sent.
            viewModelScope.launch {
                // Wait for the dismissed state to be updated [max 1 sec]
                withTimeoutOrNull(1000) {
                    userPreferences.monitorArmingCalloutDismissed(popupToDismiss).first { it }
                }
                // Then notify the ui
                userActionsChannel.send(Unit)
            }
        } else {
            // Even with no key to store, for example when nothing is shown, the signal still makes
            // the stream evaluate again.
            viewModelScope.launch {
                // Still notify the ui
                userActionsChannel.send(Unit)
            }
        }
    }

    /**
     * Runs for every emitted callout: each V1 guidance tip is stored as dismissed as soon as it is
     * shown, so the next evaluation skips it, while tutorials and recommended schedules stay until
     * the user dismisses them.
     */
    private fun markArmingCalloutAsViewed(state: ArmingCalloutUiState) {
        val popupToDismiss: ArmingCallout? = when (state) {
            is ArmingCalloutUiState.AwayCountdownV1 -> ArmingCallout.COUNTDOWN
            is ArmingCalloutUiState.AwayV1 -> ArmingCallout.AWAY
            is ArmingCalloutUiState.HomeV1 -> ArmingCallout.HOME
            is ArmingCalloutUiState.OffV1 -> ArmingCallout.OFF
            is ArmingCalloutUiState.RecommendedSchedule,
            is ArmingCalloutUiState.OffWithTutorial,
            is ArmingCalloutUiState.HomeWithTutorial,
            is ArmingCalloutUiState.AwayWithTutorial,
            is ArmingCalloutUiState.AwayCountdownWithTutorial,
            is ArmingCalloutUiState.None,
            -> null
        }
        if (popupToDismiss != null) {
            userPreferences.setArmingCalloutDismissed(popupToDismiss, true)
        }
    }

    /**
     * Away maps to "armedInAway"; every other value, including Home, Off and null, maps to
     * "armingCountdown".
     */
    private fun sendCustomizeAnalytics() {
        val armingStateValue = when (armingState.value) {
            ArmingState.Away -> "armedInAway"
            else -> "armingCountdown"
        }
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.Arming_Callout_Customize_Tapped,
            "state" to armingStateValue,
        )
    }

    private fun sendDismissAnalytics(calloutState: ArmingCalloutUiState) {
        // Chosen from the current arming state rather than from the callout, so Off or a null
        // state sends no general dismissal event.
        val dismissEvent: AnalyticsEvent? = when (armingState.value) {
            ArmingState.Away -> AnalyticsEvent.ArmedAway_Callout_Dismissed
            ArmingState.Home -> AnalyticsEvent.ArmedHome_Callout_Dismissed
            is ArmingState.AwayCountdown -> AnalyticsEvent.ExitDelay_Callout_Dismissed
            ArmingState.Off -> null
            null -> null
        }
        dismissEvent?.let {
            analyticsRepository.send(it)
        }
        // A recommended schedule dismissal sends a second event, with schedule properties built
        // the same way as in recommendedSchedulesAction.
        val dismissRsEvent: AnalyticsEvent? = when (calloutState) {
            is ArmingCalloutUiState.RecommendedSchedule -> AnalyticsEvent.Arming_Recommendation_Dismissed
            else -> null
        }
        val rsProperties = when (calloutState) {
            is ArmingCalloutUiState.RecommendedSchedule -> {
                listOf(
                    "type" to "schedule",
                    "arm_state" to calloutState.alarmState,
                    "repeat_days" to RemindersUtility.constructDaySchedule(
                        appContext,
                        calloutState.crontab,
                        false,
                    ),
                    "scheduled_time" to RemindersUtility.constructTimeSchedule(
                        calloutState.crontab,
                        false,
                    )
                )
            }

            else -> emptyList()
        }

        dismissRsEvent?.let {
            analyticsRepository.send(
                analyticsEvent = dismissRsEvent,
                *rsProperties.toTypedArray()
            )
        }
    }

    /**
     * Only states whose base state is AWAY start the countdown; any other state is ignored.
     */
    fun setCountdownState(alarmState: AlarmState, countDown: Int) {
        if (alarmState.baseState == AlarmState.AWAY) {
            setArmingState(AlarmState.AWAY_COUNT, countDown)
        }
    }

    /**
     * Declared after the fields its flow reads, so they are set before it is built.
     * distinctUntilChanged keeps equal states from sending "shown" analytics again or marking a
     * callout viewed twice. WhileSubscribed stops the upstream when no one is collecting; a new
     * subscriber restarts it, which runs the onStart refresh again. None is the starting value.
     */
    val armingCalloutUiState: StateFlow<ArmingCalloutUiState> =
        createUiStateFlow()
            .distinctUntilChanged()
            .onEach(::sendAnalyticsCalloutShown)
            .onEach(::markArmingCalloutAsViewed)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                ArmingCalloutUiState.None
            )

    /**
     * The tutorial variant and the V1 variant of each arming state send the same "shown" event.
     */
    private fun sendAnalyticsCalloutShown(calloutState: ArmingCalloutUiState) {
        val showEvent: AnalyticsEvent? = when (calloutState) {
            is ArmingCalloutUiState.AwayCountdownV1 -> AnalyticsEvent.ExitDelay_Callout_Shown
            is ArmingCalloutUiState.AwayCountdownWithTutorial -> AnalyticsEvent.ExitDelay_Callout_Shown
            is ArmingCalloutUiState.AwayV1 -> AnalyticsEvent.ArmedAway_Callout_Shown
            is ArmingCalloutUiState.AwayWithTutorial -> AnalyticsEvent.ArmedAway_Callout_Shown
            is ArmingCalloutUiState.HomeV1 -> AnalyticsEvent.ArmedHome_Callout_Shown
            is ArmingCalloutUiState.HomeWithTutorial -> AnalyticsEvent.ArmedHome_Callout_Shown
            is ArmingCalloutUiState.OffV1 -> AnalyticsEvent.TapToArm_Callout_Shown
            is ArmingCalloutUiState.OffWithTutorial -> AnalyticsEvent.TapToArm_Callout_Shown
            is ArmingCalloutUiState.RecommendedSchedule -> AnalyticsEvent.Arming_Recommendation_Viewed
            is ArmingCalloutUiState.None -> null
        }
        // Only the recommended schedule attaches properties; for every other callout the event is
        // sent with an empty property list.
        val rsProperties = when (calloutState) {
            is ArmingCalloutUiState.RecommendedSchedule -> {
                listOf(
                    "type" to "schedule",
                    "arm_state" to calloutState.alarmState,
                    "repeat_days" to RemindersUtility.constructDaySchedule(
                        appContext,
                        calloutState.crontab,
                        false,
                    ),
                    "scheduled_time" to RemindersUtility.constructTimeSchedule(
                        calloutState.crontab,
                        false,
                    )
                )
            }

            else -> emptyList()
        }
        // None maps to no event, so nothing is sent while no callout is shown.
        showEvent?.let {
            analyticsRepository.send(
                analyticsEvent = showEvent,
                *rsProperties.toTypedArray()
            )
        }
    }
}

/*
 * Decides which arming callout, if any, the dashboard system state card shows, and records what
 * the user does with it. uiState is recomputed whenever the system state changes or a Unit is sent
 * on userActionsChannel. Each pass takes the first non-null result from a monitoring tutorial
 * variant, a plain guidance tip and a recommended schedule, in that order, and falls back to None;
 * all three read dismissal flags from userPreferences. The public action methods store a dismissal
 * flag and then push a Unit through the channel once the flag is seen or one second has passed, so
 * the card is evaluated again. Each action also sends its analytics event.
 */
package com.normetra.mobile.features.dashboard.overview2.system_state_card

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.config.model.RecommendedSchedulesConfig
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.activatedTimestamp
import com.normetra.mobile.data.models.extensions.isIntrusionMonitoringOnly
import com.normetra.mobile.data.models.extensions.isSelfMonitoringOnly
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.automations.AutomationsRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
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
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

private const val USER_PREF_TIMEOUT = 1_000L

/**
 * clock drives the 30-day window in showArmingCallouts; Clock.systemUTC() is the default.
 */
class ArmingCalloutViewModel(
    systemStateRepository: SystemStateRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    val userPreferences: AndroidUserPreferences,
    private val automationsRepository: AutomationsRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val appFeatures: AppFeatures,
    private val appContext: Context,
    private val clock: Clock = Clock.systemUTC()
) : ViewModel() {

    companion object {
        private const val REFRESH_TAG = "system-state"
    }

    /**
     * Rendezvous channel (default capacity), so each send suspends until uiState's combine
     * collector takes it; every Unit sent causes one recomputation that reads fresh preference
     * values.
     */
    val userActionsChannel = Channel<Unit>()

    /**
     * combine emits only after both sources have emitted, so onStart supplies the first Unit and
     * the card is evaluated as soon as the system state arrives. The upstream keeps running for 5
     * s after the last subscriber leaves, and None is the value until the first computation.
     */
    val uiState: StateFlow<ArmingCalloutUiState> =
        combine(
            systemStateRepository.systemState,
            userActionsChannel.receiveAsFlow().onStart { emit(Unit) },
        ) { info, _ ->
            val locationDetails = info.locationDetails
            // Even in a suitable state, null locationDetails yields None.
            if (suitableForCallouts(info.systemState) && locationDetails != null) {
                calloutStateForLocation(
                    locationDetails = locationDetails,
                    systemState = info.systemState
                )
            } else {
                // Return None if we don't have valid data or if the system state isn't suitable for callouts
                ArmingCalloutUiState.None
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000L),
            initialValue = ArmingCalloutUiState.None
        )


    /**
     * Only Off, Home, Away and any Countdown qualify; every other SystemState becomes None
     * upstream.
     */
    private fun suitableForCallouts(systemState: SystemState): Boolean {
        return systemState == SystemState.Off ||
                systemState == SystemState.Home ||
                systemState == SystemState.Away ||
                systemState is SystemState.Countdown
    }

    private fun calloutStateForLocation(
        locationDetails: LocationDetails,
        systemState: SystemState
    ): ArmingCalloutUiState {
        val sid = locationDetails.location.locationId
        val tutorialId = calloutTutorialId(locationDetails)
        val showArmingCallouts = showArmingCallouts(locationDetails)
        // Falls back to US when the address or its country is missing; the country is used only
        // for the time text flag in recommendedSchedulesUiState.
        val location = locationDetails.location.address?.country ?: SsCountry.US

        // Priority order is tutorial variant, then plain guidance tip, then recommended schedule.
        // For example, a location activated 40 days ago gets null from the first two because
        // showArmingCallouts is false, so it can only receive a recommended schedule.
        return tutorialUiState(
            sid = sid,
            systemState = systemState,
            tutorialId = tutorialId,
            showArmingCallouts = showArmingCallouts
        ) ?: armingGuidanceTipUiState(
            sid = sid,
            systemState = systemState,
            showArmingCallouts = showArmingCallouts
        ) ?: recommendedSchedulesUiState(
            config = remoteConfigRepository.recommendedSchedulesConfig,
            country = location,
        ) ?: ArmingCalloutUiState.None
    }

    /**
     * True only before the activation time plus 30 days, with activatedTimestamp read as epoch
     * seconds. Example: activated at second 1,000,000, the window ends at 1,000,000 + 2,592,000 =
     * 3,592,000, and at that instant or later this returns false.
     */
    private fun showArmingCallouts(locationDetails: LocationDetails): Boolean {
        val now = Instant.now(clock)
        return now.isBefore(
            Instant.ofEpochSecond(locationDetails.activatedTimestamp())
                .plus(Duration.ofDays(30))
        )
    }

    /**
     * Checks run in order and the first match wins: outdoor monitoring eligibility, then
     * intrusion-only in the US, then self-monitoring only. The first two return the config id as
     * is. The third returns null when its id is empty, and tutorialUiState treats an empty id like
     * null.
     */
    private fun calloutTutorialId(locationDetails: LocationDetails): ArmingCalloutTutorialId? {
        if (locationDetails.isLocationEligibleForOutDoorMonitoring()) {
            return remoteConfigRepository.odmArmingCalloutContentfulId
        }
        if (locationDetails.isIntrusionMonitoringOnly() && locationDetails.location.address?.country == SsCountry.US) {
            return remoteConfigRepository.intrusionArmingCalloutContentfulId
        }
        if (locationDetails.isSelfMonitoringOnly()) {
            val id = remoteConfigRepository.selfMonitoredRecordingsArmingCalloutContentfulId
            if (id.isNotEmpty()) return id
        }
        return null
    }

    private fun tutorialUiState(
        sid: SID,
        systemState: SystemState,
        tutorialId: ArmingCalloutTutorialId?,
        showArmingCallouts: Boolean
    ): ArmingCalloutUiState? {
        // A tutorial callout needs a non-empty id, the 30-day window and an unset
        // MONITORING_TUTORIAL flag. All tutorial variants share that one flag, so dismissing any
        // of them hides all of them.
        return when {
            // Show monitoring tutorial hint instead of generic callouts when applicable
            tutorialId.isNullOrEmpty() || !showArmingCallouts -> null

            // Only show the card if it hasn't been dismissed before
            userPreferences.getArmingCalloutDismissed(ArmingCallout.MONITORING_TUTORIAL) -> null

            systemState == SystemState.Off -> ArmingCalloutUiState.OffWithTutorial(sid, tutorialId)

            systemState == SystemState.Home -> ArmingCalloutUiState.HomeWithTutorial(sid, tutorialId)
            systemState == SystemState.Away -> ArmingCalloutUiState.AwayWithTutorial(sid, tutorialId)
            systemState is SystemState.Countdown -> {
                // Only a countdown heading to Away gets a tutorial callout. Other terminal states
                // return null here and in armingGuidanceTipUiState, leaving only the recommended
                // schedule path.
                when (systemState.terminalState) {
                    is SystemState.Away -> ArmingCalloutUiState.AwayCountdownWithTutorial(
                        sid,
                        tutorialId
                    )

                    else -> null
                }
            }

            else -> null
        }
    }

    /**
     * Either the remote flag or the local debug flag turns tips on.
     */
    private fun armingGuidanceTipsEnabled(): Boolean {
        return remoteConfigRepository.armingGuidanceTipsEnabled() || DebugFlagUtils.isArmingGuidanceTipsEnabled
    }

    private fun armingGuidanceTipUiState(
        sid: SID,
        systemState: SystemState,
        showArmingCallouts: Boolean,
    ): ArmingCalloutUiState? {
        return when {
            // Tips also need the 30-day window. Each state then has its own dismissal flag, so
            // dismissing the Off tip still leaves the Home tip showable.
            !armingGuidanceTipsEnabled() || !showArmingCallouts -> null

            systemState == SystemState.Off -> {
                if (!userPreferences.getArmingCalloutDismissed(ArmingCallout.OFF)) {
                    ArmingCalloutUiState.OffV1(sid)
                } else null
            }

            systemState == SystemState.Home -> {
                if (!userPreferences.getArmingCalloutDismissed(ArmingCallout.HOME)) {
                    ArmingCalloutUiState.HomeV1(sid)
                } else null
            }

            systemState == SystemState.Away -> {
                if (!userPreferences.getArmingCalloutDismissed(ArmingCallout.AWAY)) {
                    ArmingCalloutUiState.AwayV1(sid)
                } else null
            }

            systemState is SystemState.Countdown -> {
                when (systemState.terminalState) {
                    is SystemState.Away ->
                        if (!userPreferences.getArmingCalloutDismissed(ArmingCallout.COUNTDOWN)) {
                            // inWholeSeconds truncates, so 29.7 s remaining gives 29. The value is
                            // fixed when the state is built and is only refreshed on the next
                            // upstream emission.
                            ArmingCalloutUiState.AwayCountdownV1(
                                sid,
                                systemState.timeRemaining.inWholeSeconds.toInt()
                            )
                        } else null

                    else -> null
                }
            }

            else -> null
        }
    }

    private fun recommendedSchedulesUiState(
        config: RecommendedSchedulesConfig,
        country: SsCountry,
    ): ArmingCalloutUiState? {
        // Unlike the other two sources, this ignores the 30-day window and the arming state; it
        // needs only the config switch and the SCHEDULED_ARMING feature.
        return if (config.enabled && appFeatures.isFeatureAvailable(AppFeature.SCHEDULED_ARMING)) {
            // Any exception inside turns into null, which lets the chain fall through to None. One
            // case is a crontab that yields fewer than two time parts, which makes
            // hourAndMinutes[1] throw.
            runCatching {
                // A null current value of the scheduled events counts as no schedules.
                val schedules = automationsRepository.getScheduledEvents().value.orEmpty()

                val alarmState = AlarmState.findByName(config.armState)
                // The recommendation is hidden once dismissed, or when any existing schedule's
                // desired state already converts to the configured alarm state.
                val showRecommendation =
                    // Show schedules if they haven't been dismissed before
                    !userPreferences.getArmingCalloutDismissed(ArmingCallout.RECOMMENDED_SCHEDULES) &&
                            // Show schedules if no existing automation already arms this state
                            schedules.none { it.reminderOption.desiredState.toAlarmState() == alarmState }

                if (showRecommendation) {
                    val days = RemindersUtility.getDaysListFromCronDays(config.crontab)
                    // The second argument is false only for GB, so GB locations get the other
                    // variant of the time text from the same crontab.
                    val time = RemindersUtility.constructTimeSchedule(
                        config.crontab,
                        country != SsCountry.GB
                    )
                    val hourAndMinutes = RemindersUtility.getTimeFromCrontab(config.crontab)
                    // Capitalises a lowercase first character using the default locale, so text
                    // starting with 'a' starts with 'A'; an uppercase first character is kept.
                    val armingTypeString = alarmState.toString().replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(
                            Locale.getDefault()
                        ) else it.toString()
                    }

                    val message = mapOf(
                        "alarmMode" to CharSequenceHolder.Value(armingTypeString),
                        "time" to CharSequenceHolder.Value(time),
                    )

                    // hour and minute come from positions 0 and 1 of the crontab parse.
                    ArmingCalloutUiState.RecommendedSchedule(
                        contentfulInputVariables = message,
                        crontab = config.crontab,
                        alarmState = alarmState,
                        days = days,
                        hour = hourAndMinutes[0],
                        minute = hourAndMinutes[1]
                    )
                } else null
            }.onFailure { ex ->
                if (ex is CancellationException) throw ex
                // Reached only for non-cancellation failures, because cancellation is rethrown
                // just above; the result then becomes null.
                Timber.e(ex, "Unable to process recommended schedules from mobile constants")
            }
                .getOrNull()
        } else null
    }

    /**
     * Call when the user dismisses the callout.
     */
    fun dismissAction(calloutState: ArmingCalloutUiState) {
        // The flag is written before analytics are sent. dismissArmingCallout returns at once, and
        // the card refresh happens in a launched coroutine.
        dismissArmingCallout(calloutState)
        sendDismissAnalytics(calloutState)
    }

    /**
     * Call when the user taps the customize button.
     */
    fun customizeAction(calloutState: ArmingCalloutUiState) {
        // Customize also hides the callout permanently by setting its dismissal flag.
        dismissArmingCallout(calloutState)
        sendCustomizeAnalytics(calloutState)
    }

    /**
     * Call when the user taps the tutorial button.
     */
    fun tutorialAction(calloutState: ArmingCalloutUiState) {
        // For tutorial variants this sets the shared MONITORING_TUTORIAL flag, so every tutorial
        // callout stays hidden afterwards.
        dismissArmingCallout(calloutState)
        analyticsRepository.send(AnalyticsEvent.ArmingCallout_Tutorial_Launched)
    }

    /**
     * Call when the user taps the recommended schedules button.
     */
    fun recommendedSchedulesAction(calloutState: ArmingCalloutUiState.RecommendedSchedule) {
        dismissArmingCallout(calloutState)
        // Day and time text is built with false as the last argument regardless of country, so
        // these analytics values do not follow the GB variant used in the card.
        analyticsRepository.send(
            AnalyticsEvent.Arming_Recommendation_Tapped,
            "type" to "schedule",
            "arm_state" to calloutState.alarmState,
            "repeat_days" to RemindersUtility.constructDaySchedule(
                appContext,
                calloutState.crontab,
                false
            ),
            "scheduled_time" to RemindersUtility.constructTimeSchedule(calloutState.crontab, false)
        )
    }

    private fun dismissArmingCallout(calloutState: ArmingCalloutUiState) {
        // Each variant maps to its preference key, and None maps to null.
        val armingCallout = when (calloutState) {
            is ArmingCalloutUiState.OffV1 -> ArmingCallout.OFF
            is ArmingCalloutUiState.HomeV1 -> ArmingCallout.HOME
            is ArmingCalloutUiState.AwayV1 -> ArmingCallout.AWAY
            is ArmingCalloutUiState.AwayCountdownV1 -> ArmingCallout.COUNTDOWN
            // any case with an OffWithTutorial, HomeWithTutorial, AwayWithTutorial, or AwayCountdownWithTutorial
            // should dismiss MONITORING_TUTORIAL
            is ArmingCalloutUiState.OffWithTutorial,
            is ArmingCalloutUiState.HomeWithTutorial,
            is ArmingCalloutUiState.AwayWithTutorial,
            is ArmingCalloutUiState.AwayCountdownWithTutorial -> ArmingCallout.MONITORING_TUTORIAL

            is ArmingCalloutUiState.RecommendedSchedule -> ArmingCallout.RECOMMENDED_SCHEDULES
            ArmingCalloutUiState.None -> null
        }

        // With a key, the flag is set first. The refresh then waits up to one second for the
        // preference stream to report true; on timeout withTimeoutOrNull returns null and the
        // refresh is sent anyway.
        armingCallout?.also { callout ->
            userPreferences.setArmingCalloutDismissed(callout, true)
            // Send a change to the [uiState] flow to force it to refresh now that an arming callout has been dismissed.
            // We don't care how long it takes for the callout to actually be gone, but we do care that we have
            // some confirmation before closing any UI, so we wait for the setting to be reflected in the preference.
            viewModelScope.launch {
                withTimeoutOrNull(1_000) {
                    userPreferences.monitorArmingCalloutDismissed(callout).first { it }
                }
                // send suspends until uiState's combine is collecting. The coroutine belongs to
                // viewModelScope, so it is cancelled if the ViewModel is cleared first.
                userActionsChannel.send(Unit)
            }
        } ?: run {
            // None stores nothing but still triggers a recomputation.
            viewModelScope.launch {
                userActionsChannel.send(Unit)
            }
        }
    }

    /**
     * Showing a plain tip sets its dismissal flag right away, so later recomputations do not offer
     * that tip again. No refresh is sent here, so the callout on screen stays until the next
     * upstream emission.
     */
    fun markArmingCalloutAsViewed(state: ArmingCalloutUiState) {
        val armingCallout = when (state) {
            is ArmingCalloutUiState.OffV1 -> ArmingCallout.OFF
            is ArmingCalloutUiState.HomeV1 -> ArmingCallout.HOME
            is ArmingCalloutUiState.AwayV1 -> ArmingCallout.AWAY
            is ArmingCalloutUiState.AwayCountdownV1 -> ArmingCallout.COUNTDOWN

            is ArmingCalloutUiState.RecommendedSchedule,
            is ArmingCalloutUiState.OffWithTutorial,
            is ArmingCalloutUiState.HomeWithTutorial,
            is ArmingCalloutUiState.AwayWithTutorial,
            is ArmingCalloutUiState.AwayCountdownWithTutorial,
            ArmingCalloutUiState.None -> null
        }
        // Only mark an arming callout as viewed if it's one of the "phase 1" arming callouts (TAP TO ARM, etc.)
        armingCallout?.also { callout ->
            sendAnalyticsCalloutShown(state)
            userPreferences.setArmingCalloutDismissed(callout, true)
        }
    }

    /**
     * Only AwayV1 and AwayWithTutorial report armedInAway; every other variant passed in is
     * reported as armingCountdown.
     */
    private fun sendCustomizeAnalytics(calloutState: ArmingCalloutUiState) {
        val type =
            if (calloutState is ArmingCalloutUiState.AwayV1 || calloutState is ArmingCalloutUiState.AwayWithTutorial) {
                "armedInAway"
            } else {
                "armingCountdown"
            }
        analyticsRepository.send(
            AnalyticsEvent.Arming_Callout_Customize_Tapped,
            "state" to type
        )
    }

    /**
     * Two independent lookups run here. State variants map to a per-state event, and
     * RecommendedSchedule maps to a recommendation event with schedule details. The two sets do
     * not overlap, so at most one event goes out, and OffV1, OffWithTutorial and None send
     * nothing.
     */
    private fun sendDismissAnalytics(calloutState: ArmingCalloutUiState) {
        val stateDismissedEvent: AnalyticsEvent? =
            when (calloutState) {
                is ArmingCalloutUiState.HomeV1, is ArmingCalloutUiState.HomeWithTutorial -> AnalyticsEvent.ArmedHome_Callout_Dismissed
                is ArmingCalloutUiState.AwayV1, is ArmingCalloutUiState.AwayWithTutorial -> AnalyticsEvent.ArmedAway_Callout_Dismissed

                is ArmingCalloutUiState.AwayCountdownV1, is ArmingCalloutUiState.AwayCountdownWithTutorial -> AnalyticsEvent.ExitDelay_Callout_Dismissed
                else -> null
            }
        if (stateDismissedEvent != null) {
            analyticsRepository.send(stateDismissedEvent)
        }

        // Recommended Schedule analytics
        val params: MutableList<Pair<String, Any>> = mutableListOf()
        val scheduleDismissedEvent: AnalyticsEvent? =
            when (calloutState) {
                is ArmingCalloutUiState.RecommendedSchedule -> {
                    params.addAll(
                        listOf(
                            "type" to "schedule",
                            "arm_state" to calloutState.alarmState,
                            "repeat_days" to RemindersUtility.constructDaySchedule(
                                appContext,
                                calloutState.crontab,
                                false
                            ),
                            "scheduled_time" to RemindersUtility.constructTimeSchedule(
                                calloutState.crontab,
                                false
                            )
                        )
                    )
                    AnalyticsEvent.Arming_Recommendation_Dismissed
                }

                else -> null
            }
        if (scheduleDismissedEvent != null) {
            analyticsRepository.send(scheduleDismissedEvent, *params.toTypedArray())
        }
    }

    /**
     * Every variant except None sends exactly one event. Only RecommendedSchedule carries
     * parameters, built the same way as the dismissed and tapped events.
     */
    private fun sendAnalyticsCalloutShown(calloutState: ArmingCalloutUiState) {
        val params: MutableList<Pair<String, Any>> = mutableListOf()
        val event = when (calloutState) {
            is ArmingCalloutUiState.OffV1, is ArmingCalloutUiState.OffWithTutorial -> AnalyticsEvent.TapToArm_Callout_Shown
            is ArmingCalloutUiState.HomeV1, is ArmingCalloutUiState.HomeWithTutorial -> AnalyticsEvent.ArmedHome_Callout_Shown
            is ArmingCalloutUiState.AwayV1, is ArmingCalloutUiState.AwayWithTutorial -> AnalyticsEvent.ArmedAway_Callout_Shown
            is ArmingCalloutUiState.AwayCountdownV1, is ArmingCalloutUiState.AwayCountdownWithTutorial -> AnalyticsEvent.ExitDelay_Callout_Shown
            is ArmingCalloutUiState.RecommendedSchedule -> {
                params.addAll(
                    listOf(
                        "type" to "schedule",
                        "arm_state" to calloutState.alarmState,
                        "repeat_days" to RemindersUtility.constructDaySchedule(
                            appContext,
                            calloutState.crontab,
                            false
                        ),
                        "scheduled_time" to RemindersUtility.constructTimeSchedule(
                            calloutState.crontab,
                            false
                        )
                    )
                )
                AnalyticsEvent.Arming_Recommendation_Viewed
            }

            // None returns before sending, so no event is logged for it.
            ArmingCalloutUiState.None -> return
        }
        analyticsRepository.send(event, *params.toTypedArray())
    }
}

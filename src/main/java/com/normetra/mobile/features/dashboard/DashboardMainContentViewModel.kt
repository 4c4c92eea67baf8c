/*
 * ViewModel for the dashboard's main content. start() merges the refresh flags, the banner state,
 * the overview content and the pending one-shot UI events into one uiState. It also refreshes the
 * alarm details, watches alarm-screen dismissals, and tracks practice alarm progress from
 * socket-link events. State shared between these collections is the events list, written from
 * several places, and practiceAlarmFlow, which the practice-alarm mapping reads back while its own
 * collector writes it. Until start() runs, uiState holds only its default value.
 */
package com.normetra.mobile.features.dashboard

import android.content.SharedPreferences
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.activatedTimestamp
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.ConnectivityRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.MonitoringStatusRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.betahub.BetaHubRepository
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmExperienceRepository
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmState
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.demo.DemoMode
import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi
import com.normetra.mobile.features.alarm_screen.data.wasCancelRequestedWithLocalFlag
import com.normetra.mobile.features.braze.repository.BrazeContentCard
import com.normetra.mobile.features.braze.repository.BrazeContentCardRepository
import com.normetra.mobile.features.dashboard.timeline.OdmonEnrollmentRepository
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.enums.EventCid
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import com.normetra.mobile.tools.deeplink.ExternalLinkHandler
import com.normetra.mobile.utils.Vars
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Dependencies marked internal, unlike the private ones, stay reachable from other code in the
 * module that is handed this model, as start() does with model.
 */
class DashboardMainContentViewModel(
    private val userAccountRepository: UserAccountRepository,
    internal val locationDetailsRepository: LocationDetailsRepository,
    private val eventsRepository: EventsRepository,
    private val devicesRepository: DevicesRepository,
    internal val dashboardRepository: DashboardRepository,
    private val monitoringStatusRepository: MonitoringStatusRepository,
    private val interactiveAlarmExperienceRepository: InteractiveAlarmExperienceRepository,
    internal val analyticsRepository: AnalyticsRepository,
    internal val connectivityRepository: ConnectivityRepository,
    private val userPreferences: SharedPreferences,
    private val betaHubRepository: BetaHubRepository,
    private val brazeContentCardRepository: BrazeContentCardRepository,
    private val odmonEnrollmentRepository: OdmonEnrollmentRepository,
    private val simplifiSafeRestService: NormeTraRestService,
    private val overviewV2EnabledUseCase: OverviewV2EnabledUseCase,
) : ViewModel() {

    /**
     * One alarm-screen state change: the screen was dismissed when an alarm (or its error screen)
     * gave way to Inactive; dismissedAlarm is the alarm that was on screen before, if any.
     */
    data class AlarmScreenDismissalEvent(
        val isDismissal: Boolean,
        val dismissedAlarm: AlarmStatusUi?,
    )

    /**
     * Holds a default state until the first combined emission in start(). combine waits until
     * every one of its five sources has emitted once.
     */
    private val _uiState = MutableStateFlow(DashboardMainContentUiState())
    /**
     * Read-only view for the screen. Only start()'s collector writes the backing flow, replacing
     * the whole state each time.
     */
    val uiState: StateFlow<DashboardMainContentUiState> = _uiState.asStateFlow()

    // Pending one-shot UI events; the screen handles the first and removes it through
    // onUiEventHandled.
    internal val events = MutableStateFlow<List<DashboardMainContentUiEvent>>(listOf())

    /**
     * Starts as PracticeAlarmDismissed, so a disarm with no countdown seen first adds no dismissal
     * event. Only observePracticeAlarmEarlyDismiss writes it.
     */
    private val practiceAlarmFlow = MutableStateFlow(PracticeAlarmState.PracticeAlarmDismissed)

    /**
     * Null locations are dropped, so practice alarm tracking begins only once a location is known.
     */
    private val locationDetailsFlow = locationDetailsRepository.currentLocationFlow.filterNotNull()

    /**
     * Starts the overview content, banner, alarm refresh and practice alarm collections; called
     * once by the Koin definition right after construction.
     */
    fun start() {
        /**
         * Inside launch and flow builders, this is the coroutine scope or flow collector, so the
         * model is captured here for the helper flows and collectors.
         */
        val model = this
        viewModelScope.launch {
            // After the first emission, any change in one source rebuilds the whole state from the
            // latest value of all five. Because events is included, adding or removing a pending
            // event also yields a new state.
            combine(
                dashboardRepository.refreshEnabled,
                dashboardRepository.refreshInProgress,
                bannerStateFlow(),
                overviewContentFlow(),
                events,
                ::buildDashboardMainContentUiState,
            ).collect { state -> _uiState.value = state }
        }
        // The alarm is refreshed once at start, on every requested refresh and whenever the socket
        // link connects again (or drops while the network is up).
        viewModelScope.launch {
            // All three sources are collected together, but the collector handles one emission at
            // a time.
            merge(
                flow<Unit> { emitStartUnit() },
                dashboardRepository.doRefresh,
                SocketLinkEventFilterFlow(eventsRepository.socketLinkEvents, model).map { },
            ).collect(RefreshAlarmCollector(model))
        }
        /**
         * Gets its own alarmStatePairs() flow, so its previous-state tracking is separate from the
         * practice alarm collection below.
         */
        viewModelScope.launch {
            DismissalEventFilterFlow(
                flow { alarmStatePairs().collect(InteractiveAlarmPairCollector(this, model)) },
            ).collect(AlarmScreenDismissalCollector(model))
        }
        /**
         * The practice alarm path reuses the dismissal filter on freshly paired states, then keeps
         * only the events that pass its success filter.
         */
        viewModelScope.launch {
            PracticeAlarmSuccessFilterFlow(
                DismissalEventFilterFlow(PracticeAlarmSuccessMapFlow(alarmStatePairs(), model)),
                model,
            ).collect(PracticeAlarmSuccessCollector(model))
        }
        /**
         * Launches its own coroutine in viewModelScope, which is cancelled with the others when
         * the ViewModel is cleared.
         */
        observePracticeAlarmEarlyDismiss()
    }

    // Each alarm state paired with the one before it, previous first.
    private fun alarmStatePairs(): Flow<Pair<InteractiveAlarmState, InteractiveAlarmState>> = flow {
        // The first state only seeds previous and emits nothing. For example, Inactive, Alarm,
        // Inactive yields (Inactive, Alarm) and then (Alarm, Inactive).
        var previous: InteractiveAlarmState? = null
        interactiveAlarmExperienceRepository.alarmStatus.collect { current ->
            previous?.let { emit(it to current) }
            previous = current
        }
    }

    // Demo mode shows its banner only when no other banner applies.
    private fun bannerStateFlow(): Flow<BannerState> =
        combine(
            SocketLinkBooleanFlow(eventsRepository.socketLinkEvents)
                .onStart { emit(true) }
                .distinctUntilChanged(),
            monitoringStatusRepository.practiceModeStatus,
            BetaHubUpdateFlow(betaHubRepository.getBetaPrograms().filterNotNull()).onStart { emit(false) },
            brazeContentCardRepository.dashboardBanners.onStart { emit(listOf()) },
            locationDetailsRepository.currentLocationFlow,
            ::combineBannerStates,
        ).map { state -> if (state == BannerState.None && DemoMode.enabled) BannerState.Demo else state }

    // The interactive alarm takes the whole overview; otherwise the content follows the location.
    private fun overviewContentFlow(): Flow<OverviewContent> =
        ScreenConfigurationFlow(interactiveAlarmExperienceRepository.alarmStatus)
            .distinctUntilChanged()
            .transformLatest<ScreenConfiguration, OverviewContent> {
                // The helper is invoked with the collector and the new configuration.
                // transformLatest cancels any emission still running for the previous
                // configuration when a different one arrives.
                OverviewContentForConfiguration(this@DashboardMainContentViewModel)(this, it)
            }

    /**
     * Unlike locationDetailsFlow, null locations pass through here. Each new location cancels the
     * content still being emitted for the previous one.
     */
    internal fun overviewContentNoAlarm(): Flow<OverviewContent> =
        locationDetailsRepository.currentLocationFlow
            .transformLatest<LocationDetails?, OverviewContent> {
                OverviewContentForLocationDetails(this@DashboardMainContentViewModel)(this, it)
            }

    /**
     * Evaluated on each call rather than cached, so it follows the use case's current answer.
     */
    internal fun overviewContentType(): OverviewContent =
        if (overviewV2EnabledUseCase()) OverviewContent.OverviewV2 else OverviewContent.Overview

    /**
     * A PIN-locked SS3 system waits for its base station to connect while its activation window
     * lasts, polling at the retry interval; then, or for any other system, PIN unlock is shown.
     * An unsuccessful response stops polling and leaves the waiting screen.
     */
    internal fun determineScreenFromPinLocked(details: LocationDetails): Flow<OverviewContent> = flow {
        // Times are compared in seconds. For example, if a system was activated at 1000 and the
        // timeout were 600, polling would continue while the current time is below 1600.
        if (details.isSS3()) {
            while (details.activatedTimestamp() + Vars.ACTIVATION_CONNECTION_TIMEOUT_SECONDS -
                System.currentTimeMillis() / 1000L > 0
            ) {
                // Emitted again on every poll, not only once.
                emit(OverviewContent.WaitingForActivation)
                // The catch order matters. CancellationException is rethrown so that cancellation
                // from the caller is not swallowed by the generic catch and mistaken for a
                // connection. HttpException is caught before Exception. Any other failure counts
                // as connected, which also ends the loop.
                val connected = try {
                    simplifiSafeRestService.checkIsConnectedSuspend(details.location.locationId).isConnected
                } catch (e: CancellationException) {
                    throw e
                } catch (e: HttpException) {
                    break
                } catch (e: Exception) {
                    true
                }
                if (connected) break
                // Also a cancellation point, so a newer configuration or location stops the
                // polling here.
                delay(Vars.ACTIVATION_CHECK_IS_CONNECTED_RETRY_INTERVAL)
            }
        }
        // Reached after the loop ends for any reason, or straight away for a non-SS3 system, so
        // PinUnlock is always the last value.
        emit(OverviewContent.PinUnlock)
    }

    internal suspend fun refreshAlarmRepository() {
        interactiveAlarmExperienceRepository.refreshAlarmDetails()
    }

    /**
     * Alarm then Inactive is a dismissal carrying the alarm's status. Error then Inactive is a
     * dismissal with no alarm. Alarm then Alarm is not a dismissal, yet dismissedAlarm is still
     * set, because it depends only on previous.
     */
    internal fun mapToAlarmScreenDismissalEvent(
        previous: InteractiveAlarmState,
        current: InteractiveAlarmState,
    ) = AlarmScreenDismissalEvent(
        isDismissal = (previous is InteractiveAlarmState.Alarm || previous is InteractiveAlarmState.Error) &&
            current == InteractiveAlarmState.Inactive,
        dismissedAlarm = (previous as? InteractiveAlarmState.Alarm)?.status,
    )

    // A practice alarm counts as handled when the user cancelled it before the screen went away.
    internal fun wasPracticeAlarmHandledSuccessfully(event: AlarmScreenDismissalEvent): Boolean =
        event.dismissedAlarm?.let { it.isInPracticeMode && it.wasCancelRequestedWithLocalFlag() } == true

    /**
     * List minus removes only the first equal element, so two equal pending events need two calls.
     */
    fun onUiEventHandled(event: DashboardMainContentUiEvent) {
        events.update { it - event }
    }

    fun triggerInAppNudge(nudge: InAppNudge) {
        brazeContentCardRepository.log(nudge.eventName, nudge.properties)
    }

    fun eventById(eventId: Long): Event? = eventsRepository.getEventById(eventId)

    /**
     * Takes the first alarm in the order allLatestEvents keeps. The result passes through also
     * unchanged.
     */
    fun alarmEvent(): Event? =
        eventsRepository.allLatestEvents.firstOrNull { it.eventType == EventType.ALARM }
            .also {
                // Only a missing alarm is reported to analytics; a found one sends nothing.
                if (it == null) analyticsRepository.send(AnalyticsEvent.DeepLink_Recent_Alarm_Event_Not_Found)
            }

    /**
     * Unlike alarmEvent, a missing result sends no analytics event.
     */
    fun recentEvent(): Event? = eventsRepository.allLatestEvents.firstOrNull { it.hasVideo() }

    fun requestRefresh() {
        dashboardRepository.requestRefresh()
    }

    fun onBrazeClicked(card: BrazeContentCard) {
        brazeContentCardRepository.logClick(card.id)
    }

    fun onDeepLinkClicked(activity: ComponentActivity, url: String) {
        ExternalLinkHandler.takeExternalLinkAction(activity, url, locationDetailsRepository.currentLocation)
    }

    /**
     * Appended after any events still pending. The dialog carries the help sheet id from the
     * companion object.
     */
    fun sendPracticeModeEvent() {
        events.update { it + DashboardMainContentUiEvent.PracticeModeDialog(PRACTICE_MODE_TRY_AN_ALARM_ID) }
    }

    /**
     * A when used as a value must be exhaustive, so a new tab type has to be mapped here before
     * this compiles.
     */
    fun onPageViewed(tab: DashboardTabType, navigationAction: NavigationAction) {
        val event = when (tab) {
            DashboardTabType.Overview -> AnalyticsEvent.Dashboard_Viewed
            DashboardTabType.Cameras -> AnalyticsEvent.Cameras_Viewed
            DashboardTabType.Timeline -> AnalyticsEvent.Timeline_Viewed
            DashboardTabType.MySystem -> AnalyticsEvent.My_System_Viewed
        }
        // The navigation action is sent by its enum name.
        analyticsRepository.send(event, "navigation_action" to navigationAction.name)
    }

    private fun SocketLinkEvent.Standard.isForLocation(details: LocationDetails) =
        event.sid == details.location.locationId

    // Entry delay from zone "0", either disarm, or any alarm.
    private fun SocketLinkEvent.Standard.isPracticeAlarmEvent() =
        (event.eventCid == EventCid.ENTRY_DELAY && event.remoteEvent.zoneId == "0") ||
            practiceAlarmIndex(event.eventCid) in 2..3 ||
            event.eventType == EventType.ALARM

    // 1: countdown started, 2 and 3: disarmed, 0: any other event.
    private fun practiceAlarmIndex(eventCid: EventCid) =
        when (eventCid) {
            // Only entry delays from zone "0" reach this mapping, because isPracticeAlarmEvent
            // filters the rest out.
            EventCid.ENTRY_DELAY -> 1
            EventCid.SYSTEM_DISARMED -> 2
            EventCid.SYSTEM_DISARMED_APP -> 3
            else -> 0
        }

    /**
     * A new location cancels the previous subscription and restarts it against the new location's
     * id. Each state it produces becomes practiceAlarmFlow's value.
     */
    private fun observePracticeAlarmEarlyDismiss() {
        viewModelScope.launch {
            locationDetailsFlow
                .transformLatest { details -> emitPracticeAlarmEarlyDismiss(details) }
                .collect { state -> practiceAlarmFlow.update { state } }
        }
    }

    /**
     * Builds a new filtered flow on every call. Events are first narrowed to Standard ones, then
     * to this location, then to practice alarm events.
     */
    private fun standardSocketEvents(details: LocationDetails) =
        eventsRepository
            .socketLinkEvents
            .filterIsInstance<SocketLinkEvent.Standard>()
            .filter { it.isForLocation(details) }
            .filter { it.isPracticeAlarmEvent() }

    // Collapses the practice-alarm socket-link events into a single set of states.
    private suspend fun FlowCollector<PracticeAlarmState>.emitPracticeAlarmEarlyDismiss(
        details: LocationDetails
    ) {
        // When practice mode turns off, transformLatest cancels the socket subscription and
        // nothing is emitted, so practiceAlarmFlow keeps its last state rather than being reset.
        emitAll(
            monitoringStatusRepository.practiceModeStatus
                .transformLatest { if (it) emitAll(standardSocketEvents(details)) }
                .map {
                    // The mapping runs before the collector stores its result, so
                    // practiceAlarmFlow.value still holds the state from the previous event. For
                    // example, an entry delay gives CountdownStarted; a later disarm then sees
                    // CountdownStarted, adds a dismissal UI event, and returns
                    // PracticeAlarmDismissed.
                    when (practiceAlarmIndex(it.event.eventCid)) {
                        1 -> PracticeAlarmState.CountdownStarted

                        2, 3 -> {
                            // After PracticeAlarmTriggered or an earlier dismissal, a disarm adds
                            // no UI event and only sets the dismissed state.
                            if (practiceAlarmFlow.value == PracticeAlarmState.CountdownStarted)
                                events.update { previous ->
                                    previous + DashboardMainContentUiEvent.PracticeAlarmDismissed
                                }

                            PracticeAlarmState.PracticeAlarmDismissed
                        }
                        else -> {
                            // An alarm event marks the practice alarm as triggered; any other
                            // event re-emits the current state unchanged.
                            if (it.event.eventType == EventType.ALARM)
                                PracticeAlarmState.PracticeAlarmTriggered
                            else
                                practiceAlarmFlow.value
                        }
                    }
                }
        )
    }

    /**
     * Private, so the id is read only inside this class.
     */
    private companion object {
        // Help sheet shown from the practice mode banner.
        val PRACTICE_MODE_TRY_AN_ALARM_ID = ContentfulId("practiceModeTryAnAlarm")
    }
}

/*
 * Tracks the interactive alarm screen for the current location and publishes it as a StateFlow of
 * InteractiveAlarmState. Eligibility, built from the current location details and a remote flag,
 * gates every pipeline. While a location is eligible, these sources fetch alarm details from the
 * REST service: an initial alarm-state check, socket alarm and reconnect events, and a timed poll
 * loop. Each source pushes an UpdateFlowLocal into the conflated producerChannel, and
 * consumerChannel turns each update into a state, parsing responses into AlarmStatusUi. A
 * mutex-guarded lastUpdated timestamp drops stale responses and decides when a poll is due, while
 * currentAlarmId and sentSignalReference carry data between parsing and sendAlarmActions. start
 * must be called once to launch the listeners, and parentJob plus the timeout handler stop polling
 * when the alarm times out or eligibility is lost.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.analytics.AlarmScreenErrorReason
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.InteractiveAlarmAnalytics
import com.normetra.mobile.analytics.InteractiveAlarmAnalyticsImpl
import com.normetra.mobile.analytics.logAlarmScreenPolledStaleData
import com.normetra.mobile.analytics.logAlarmScreenPollingTriggered
import com.normetra.mobile.analytics.logDisarmRequestProcess
import com.normetra.mobile.analytics.logInteractiveAlarmActions
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.config.model.InteractiveAlarmPollingConfig
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.models.extensions.isEqualsToMonitoringEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.ConnectivityRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.data.usecase.GetAlarmStateUseCase
import com.normetra.mobile.datastore.alarm.ResolvedAlarmDataSource
import com.normetra.mobile.features.alarm_screen.data.AlarmPhaseUi
import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi
import com.normetra.mobile.features.alarm_screen.interactive_alarm.getAlarmPhase
import com.normetra.mobile.features.alarm_screen.interactive_alarm.isAlarmActive
import com.normetra.mobile.features.alarm_screen.interactive_alarm.isEnvironmental
import com.normetra.mobile.features.alarm_screen.interactive_alarm.isUserLogOnly
import com.normetra.mobile.features.alarm_screen.interactive_alarm.monitorInteractiveAlarmAnalytics
import com.normetra.mobile.features.alarm_screen.interactive_alarm.shouldIgnoreAlarm
import com.normetra.mobile.features.alarm_screen.interactive_alarm.TemporaryNoActionException
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory
import com.normetra.mobile.network.apphubservice.enums.AlarmCustomerVerificationState
import com.normetra.mobile.network.apphubservice.enums.AlarmDispatchDept
import com.normetra.mobile.network.apphubservice.enums.AlarmDispatchState
import com.normetra.mobile.network.apphubservice.enums.AlarmInteractionSource
import com.normetra.mobile.network.apphubservice.enums.AlarmMonitoringDisposition
import com.normetra.mobile.network.apphubservice.enums.AlarmMonitoringDispositionReason
import com.normetra.mobile.network.apphubservice.enums.AlarmMonitoringState
import com.normetra.mobile.network.apphubservice.enums.InteractiveAlarmActionSignal
import com.normetra.mobile.network.apphubservice.requests.AlarmActionPostBody
import com.normetra.mobile.network.apphubservice.responses.interactivealarm.AlarmDetailsResponse
import com.normetra.mobile.network.apphubservice.responses.interactivealarm.AlarmDispatchDetails
import com.normetra.mobile.network.apphubservice.responses.interactivealarm.GoverningAlarmSignalCode
import com.normetra.mobile.network.apphubservice.responses.interactivealarm.GoverningAlarmSignalSensor
import com.normetra.mobile.network.apphubservice.responses.interactivealarm.InteractiveAlarmSignal
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import com.normetra.mobile.ui_library.custom.what_happened_view.timeOffset
import com.normetra.mobile.utils.extensions.toFullMonthDayTimeFormat
import com.normetra.mobile.utils.extensions.toHourMinuteFormat

import java.net.HttpURLConnection
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext
import kotlin.time.toJavaDuration

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

/**
 * The opt-in covers the flatMapLatest calls used by eventsFlow, consumerChannel and listenToSelf.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class InteractiveAlarmExperienceRepositoryImpl(
    private val restService: SsAppHubRestService,
    private val sidRepository: SidRepository,
    private val coroutineScope: CoroutineScope,
    internal val eventsRepository: EventsRepository,
    private val alarmStateUseCase: GetAlarmStateUseCase,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    internal val timeoutHandler: InteractiveAlarmTimeoutHandler,
    private val devicesRepository: DevicesRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    internal val analytics: AnalyticsRepository,
    internal val connectivityRepository: ConnectivityRepository,
    private val eligibilityUseCase: InteractiveAlarmEligibilityUseCase,
    private val resolvedAlarmDataSource: ResolvedAlarmDataSource
) : InteractiveAlarmExperienceRepository {

    /**
     * Set for each parsed body that passes the ignore and eligibility checks, before the log-only
     * check, so it can hold the trigger time of an alarm that ends up shown as an Error.
     */
    internal var alarmTriggeredTimestamp: Instant? = null
    /**
     * Assigned at the start of every parse, before the ignore checks, and reset to null when
     * eligibility is lost; sendAlarmActions refuses to run while it is null.
     */
    override var currentAlarmId: String? = null
        internal set
    /**
     * Handle of the loop started by poll, kept so the next poll call or timeoutTask can cancel it.
     */
    internal var currentPollChildJob: Job? = null
    /**
     * With a CONFLATED channel a send never suspends, and only the newest undelivered update is
     * kept, so a burst of sends collapses to the last one if the consumer lags. Updates are read
     * only while consumerChannel is collected, which happens through alarmStatus while it has
     * subscribers.
     */
    val producerChannel = Channel<UpdateFlowLocal>(Channel.CONFLATED)
    /**
     * Serialises reads and writes of lastUpdated between checkAndSendResponse and isPollRequired.
     */
    private val lock = Mutex()
    /**
     * Holds the alarm id and the last action the server accepted for it. parseAlarmDetailsUI keeps
     * showing that action only while the same alarm is still in the TRIGGER phase, and clears the
     * pair otherwise.
     */
    internal var sentSignalReference: Pair<String?, InteractiveAlarmActionSignal?> = null to null

    /**
     * The newest stateTimestamp accepted so far. EPOCH makes the next response count as fresh and
     * a poll count as due, which is why it is reset each time the location becomes Eligible.
     */
    internal var lastUpdated: Instant = Instant.EPOCH
    /**
     * Read once at construction, so isPollingEnabled and pollTime keep their first values for the
     * life of this instance.
     */
    val config: InteractiveAlarmPollingConfig = remoteConfigRepository.alarmScreenPollingConfig
    private val isPollingEnabled: Boolean = config.isEnabled
    private val pollTime = config.pollTime
    /**
     * A SupervisorJob lets one failed child end without cancelling its siblings, and the handler
     * logs uncaught exceptions from children such as the poll loop. cancelChildren on it stops
     * that work while leaving the job usable for later launches.
     */
    internal val parentJob =
        SupervisorJob() + CoroutineExceptionHandler { _, throwable -> log(throwable) }

    /**
     * Starts as false and holds it until the remote flag emits. WhileSubscribed stops the upstream
     * when no one collects but keeps the last value.
     */
    private val remoteFlagStatus = remoteConfigRepository
        .monitorAlarmScreenGeneralAccessEnabled()
        .stateIn(coroutineScope, SharingStarted.WhileSubscribed(), false)

    /**
     * A null location maps to NotEligible. Repeated equal results are suppressed. The flow is
     * cold, so each collector runs its own combine and calls the eligibility use case separately.
     */
    private val alarmEligibilityFlow: Flow<AlarmScreenEligibility> =
        combine(
            locationDetailsRepository.currentLocationFlow,
            remoteFlagStatus
        ) { locationDetails, isRemoteConfigEnabled ->
            locationDetails?.let {
                getAlarmScreenEligibility(it, isRemoteConfigEnabled)
            } ?: AlarmScreenEligibility.NotEligible
        }.distinctUntilChanged()

    /**
     * Handed to timeoutHandler as the action to run on timeout. It stops the poll loop and hides
     * the screen, and the send cannot suspend because the channel is conflated.
     */
    internal val timeoutTask: suspend () -> Unit = {
        log("Timed out, setting state to inactive and canceling poll")
        currentPollChildJob?.cancel()
        producerChannel.send(UpdateFlowLocal.Inactive)
    }

    /**
     * flatMapLatest on a Boolean means that only a change between eligible and not eligible
     * resubscribes. Turning ineligible cancels the socket subscription, which runs onCompletion
     * and resets the timeouts to Inactive. Each collector of this cold flow gets its own socket
     * subscription and its own timeout calls.
     */
    internal val eventsFlow: Flow<SocketLinkEvent> = alarmEligibilityFlow
        .map { it is AlarmScreenEligibility.Eligible }
        .distinctUntilChanged()
        .flatMapLatest { isFullyEligible ->
            if (!isFullyEligible) {
                emptyFlow<SocketLinkEvent>()
            } else {
                eventsRepository.socketLinkEvents
                    .onStart {
                        // Arms the timeouts for whatever state is shown when the subscription
                        // starts.
                        timeoutHandler.setTimeouts(alarmStatus.value, parentJob, timeoutTask)
                    }
                    .onCompletion {
                        timeoutHandler.setTimeouts(InteractiveAlarmState.Inactive, parentJob, timeoutTask)
                    }.catch {
                        // Logs the error and ends the flow instead of letting it reach the
                        // collector, so a socket failure silences events until eligibility changes
                        // again.
                        log(it, crashlyticsRepository = crashlyticsRepository)
                    }
            }
        }

    /**
     * Collected separately in listenToSocketEvents, so it opens a second subscription alongside
     * the Reconnect collector.
     */
    private val monitoringEventsFlow: Flow<SocketLinkEvent.Alarm> = eventsFlow
        .filterIsInstance<SocketLinkEvent.Alarm>()

    /**
     * The pipeline restarts only when the location id inside the eligibility value changes. A
     * change in eligibility that keeps the same id is not re-evaluated by this flow.
     */
    private val consumerChannel: Flow<InteractiveAlarmState> = alarmEligibilityFlow
        .distinctUntilChangedBy { it.locationDetails?.location?.locationId }
        .flatMapLatest { eligibility ->
            if (eligibility is AlarmScreenEligibility.Eligible) {
                // Merges a one-shot alarm-state check with the stream of channel updates, so a
                // fresh subscription fetches once even before any update arrives.
                merge(
                    flow { emit(alarmStateUseCase.invoke()) }
                        .transformWhile<AlarmState, InteractiveAlarmState> { state ->
                            if (state == AlarmState.ALARM) {
                                // Loading is emitted first. The fetched result then comes back
                                // through the producerChannel branch of the merge, because
                                // refreshAlarmDetails only sends to the channel.
                                emit(InteractiveAlarmState.Loading)
                                refreshAlarmDetails()
                                true
                            } else {
                                // If state is not ALARM, finish this transformation
                                false
                            }
                        },
                    producerChannel
                        .receiveAsFlow()
                        .mapNotNull { update ->
                            when (update) {
                                is UpdateFlowLocal.Response -> {
                                    // A null result is dropped by mapNotNull, leaving the shown
                                    // state unchanged.
                                    handleNewUpdate(update.update)
                                }
                                is UpdateFlowLocal.Inactive -> {
                                    InteractiveAlarmState.Inactive
                                }
                                is UpdateFlowLocal.Loading -> {
                                    InteractiveAlarmState.Loading
                                }
                                is UpdateFlowLocal.SignalSent -> {
                                    (alarmStatus.value as? InteractiveAlarmState.Alarm)?.status?.let {
                                        val status = it.copy(
                                            requestSentReference = update.signal
                                        )
                                        InteractiveAlarmState.Alarm(status)
                                    }
                                }
                                is UpdateFlowLocal.ErrorFetching -> {
                                    // A fetch failure carries no alarm data, so every alarm field
                                    // is null.
                                    InteractiveAlarmState.Error(
                                        null,
                                        null,
                                        null,
                                        monitoringState = null,
                                        monitoringDisposition = null,
                                        alarmDisposition = null,
                                        dispositionReason = null,
                                        errorReason = AlarmScreenErrorReason.FETCH_ERROR
                                    )
                                }
                                is UpdateFlowLocal.NotEligible -> {
                                    // Sent when refreshAlarmDetails finds the location not
                                    // eligible, and shown as an Error with NO_ACTION.
                                    InteractiveAlarmState.Error(
                                        null,
                                        null,
                                        null,
                                        monitoringState = null,
                                        monitoringDisposition = null,
                                        alarmDisposition = null,
                                        dispositionReason = null,
                                        errorReason = AlarmScreenErrorReason.NO_ACTION
                                    )
                                }
                            }
                        }
                )
            } else {
                log("Location not eligible")
                // No alarm screen for a location that can't have one: the dashboard maps any Error to it
                flowOf(InteractiveAlarmState.Inactive)
            }
        }
        .map { state ->
            log(state)
            state
        }

    /**
     * Current interactive alarm state, built from the alarm eligibility, the alarm state check,
     * refreshed alarm details and the updates sent through [producerChannel].
     *
     * @see handleNewUpdate
     * @see refreshAlarmDetails
     * @see monitoringEventsFlow
     */
    override val alarmStatus: StateFlow<InteractiveAlarmState> = consumerChannel
        .stateIn(coroutineScope, SharingStarted.WhileSubscribed(), InteractiveAlarmState.Inactive)

    /**
     * Launches four independent collectors in coroutineScope. They run until that scope is
     * cancelled, and calling start again would launch a second set.
     */
    fun start() {
        listenToSidChanges()
        listenToSocketEvents()
        listenToSelf()
        monitorAnalytics()
    }

    private fun monitorAnalytics() {
        // The analytics helper observes this repository through monitorInteractiveAlarmAnalytics
        // for as long as coroutineScope lives.
        val analyticsRepo: InteractiveAlarmAnalytics =
            InteractiveAlarmAnalyticsImpl(this, analytics, connectivityRepository)

        coroutineScope.launch {
            monitorInteractiveAlarmAnalytics(this@InteractiveAlarmExperienceRepositoryImpl, analyticsRepo)
        }
    }

    private fun listenToSelf() {
        coroutineScope.launch {
            // For each Eligible value the alarm state is checked once. flatMapLatest cancels that
            // check if eligibility changes first. The poll loop itself runs under parentJob, so it
            // is stopped by cancelChildren in listenToSidChanges rather than by this cancellation.
            alarmEligibilityFlow
                .flatMapLatest { eligibility ->
                    if (eligibility is AlarmScreenEligibility.Eligible) {
                        flow<UpdateFlowLocal> {
                            // Under ALARM, this shows Loading and starts polling. OFF and UNKNOWN
                            // leave the current state untouched. Any other state hides the screen.
                            when (alarmStateUseCase()) {
                                AlarmState.ALARM -> {
                                    emit(UpdateFlowLocal.Loading)
                                    // poll only launches the loop and returns, so this inner flow
                                    // completes right after Loading.
                                    poll()
                                }

                                AlarmState.OFF,
                                AlarmState.UNKNOWN -> Unit

                                else -> {
                                    // The state is read a second time for this message, so the
                                    // logged value can differ from the one that chose this branch.
                                    log("Got socket/201 but current alarm liveState is: ${alarmStateUseCase.invoke()}")
                                    emit(UpdateFlowLocal.Inactive)
                                }
                            }
                        }
                    } else {
                        emptyFlow<UpdateFlowLocal>()
                    }
                }
                .collect { update ->
                    producerChannel.send(update)
                }
        }
    }

    /**
     * On a socket reconnect, Loading is shown if needed, then alarm details are fetched once.
     */
    private fun listenToSocketEvents() {
        coroutineScope.launch {
            eventsFlow
                .filterIsInstance<SocketLinkEvent.Reconnect>()
                .collect {
                    setLoadingState()
                    pollOnce(isFromPolling = false)
                }
        }

        coroutineScope.launch {
            // Each alarm socket event either carries its alarm body or triggers a fetch.
            monitoringEventsFlow
                .collect { event ->
                    setLoadingState()
                    // Use the alarm data carried by the event, or fetch it from the server
                    if (event.event == null) {
                        log("Got L200 with no alarm list info from the server, making UpdateRequest")
                        pollOnce(isFromPolling = false)
                    } else {
                        val update = try {
                            val monitoringBody: AlarmDetailsResponse? = event.event
                            monitoringBody
                        } catch (e: Exception) {
                            producerChannel.send(UpdateFlowLocal.ErrorFetching)
                            log(e, crashlyticsRepository = crashlyticsRepository)
                            null
                        }
                        update?.let {
                            // Socket payloads bypass checkAndSendResponse, so they are not checked
                            // against lastUpdated and do not advance it. The timeouts are re-armed
                            // with alarmStatus.value, which may still be the previous state
                            // because the channel is consumed asynchronously.
                            producerChannel.send(UpdateFlowLocal.Response(update))
                            timeoutHandler.setTimeouts(alarmStatus.value, parentJob, timeoutTask)
                        } ?: run {
                            pollOnce(isFromPolling = false)
                        }
                    }
                }
        }
    }

    /**
     * collectLatest cancels an unfinished block when a new eligibility value arrives. Losing
     * eligibility clears the alarm, resets the timeouts and cancels the poll loop. Gaining it
     * resets lastUpdated so the next response is accepted whatever its timestamp, then fetches
     * once.
     */
    private fun listenToSidChanges() {
        coroutineScope.launch {
            alarmEligibilityFlow
                .collectLatest {
                    if (it !is AlarmScreenEligibility.Eligible) {
                        producerChannel.send(UpdateFlowLocal.Inactive)
                        currentAlarmId = null
                        timeoutHandler.setTimeouts(InteractiveAlarmState.Inactive, parentJob, timeoutTask)
                        // Cancels every coroutine launched in parentJob, which includes the poll
                        // loop.
                        parentJob.cancelChildren()
                    } else {
                        lastUpdated = Instant.EPOCH
                        pollOnce(isFromPolling = false)
                    }
                }
        }
    }

    /**
     * Loading is shown only when the live state is ALARM and no Alarm is on screen yet, so
     * refreshing an alarm already shown does not flash a spinner.
     */
    private suspend fun setLoadingState() {
        if (alarmStateUseCase() == AlarmState.ALARM &&
            alarmStatus.value !is InteractiveAlarmState.Alarm
        ) {
            producerChannel.send(UpdateFlowLocal.Loading)
        }
    }

    /**
     * parseAlarmDetailsUI handles its own errors inside its try block. This catch covers
     * exceptions thrown before that block, such as from shouldIgnoreAlarm or the eligibility
     * check, and reports them as PARSING_ERROR with the monitoring fields from the response.
     */
    internal suspend fun handleNewUpdate(update: AlarmDetailsResponse): InteractiveAlarmState? {
        return try {
            parseAlarmDetailsUI(update)
        } catch (e: Exception) {
            log(e, null, crashlyticsRepository)
            InteractiveAlarmState.Error(
                null,
                null,
                null,
                monitoringState = update.monitoringDetails.monitoringState,
                monitoringDisposition = update.monitoringDetails.monitoringDisposition,
                alarmDisposition = update.alarmDisposition,
                dispositionReason = update.monitoringDetails.dispositionReason,
                errorReason = AlarmScreenErrorReason.PARSING_ERROR
            )
        }
    }

    /**
     * Starts a poll loop that runs in the background, and returns right away.
     */
    internal suspend fun poll() {
        logInfo(if (isPollingEnabled) "Polling started ($config)" else "Polling disabled")
        if (!isPollingEnabled) return
        // Cancelling the previous loop keeps at most one loop started by poll alive.
        currentPollChildJob?.cancel()
        // Passing parentJob makes it the loop's parent instead of the scope's Job. The loop stops
        // only through parentJob.cancelChildren, timeoutTask, or the next poll call.
        currentPollChildJob = coroutineScope.launch(parentJob) {
            // Run only if in a "running state"
            while (isActive) {
                // The delay comes first, so the first check happens one pollTime after poll is
                // called.
                delay(pollTime)

                logInfo("poll - delaying $pollTime")

                // A tick is skipped if a fresh enough response was accepted recently, for example
                // one from a socket-triggered fetch.
                val isPollNeeded = isPollRequired()
                logInfo("poll - is poll required: $isPollNeeded")

                if (isPollNeeded) {
                    analytics.logAlarmScreenPollingTriggered(
                        alarmStatus.value,
                        connectivityRepository
                    )
                    pollOnce(isFromPolling = true)
                }
            }
        }
    }

    private suspend fun isPollRequired(): Boolean {
        return lock.withLock {
            // The threshold is lastUpdated plus pollTime, in whole seconds, minus one second. With
            // pollTime 30 s and lastUpdated 10:00:00, a tick at 10:00:29.5 polls, while a tick at
            // 10:00:20 is skipped. lastUpdated comes from the server's stateTimestamp, so any
            // difference between the server and device clocks shifts this test.
            Instant.now().isAfter(lastUpdated.plus(pollTime.inWholeSeconds - 1, ChronoUnit.SECONDS))
        }
    }

    /**
     * Used by the listeners and the poll loop. It logs and swallows ordinary errors so those
     * collectors keep running, and rethrows cancellation so they still stop.
     */
    private suspend fun pollOnce(isFromPolling: Boolean) {
        try {
            // Skips the fetch when the calling coroutine has already been cancelled.
            coroutineContext.ensureActive()
            refreshAlarmDetails(isFromPolling)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
        }
    }

    /**
     * Returns the cached state without fetching. With no subscriber, alarmStatus holds the last
     * shared value or the initial Inactive.
     */
    override suspend fun getAlarmDetails(): InteractiveAlarmState {
        return alarmStatus.value
    }

    override suspend fun refreshAlarmDetails() {
        refreshAlarmDetails(isFromPolling = false)
    }

    /**
     * Sends its result to producerChannel and returns nothing. No location sends nothing. An
     * ineligible location sends NotEligible. A successful body goes through the staleness check, a
     * 404 becomes Inactive, any other failure is reported and sends ErrorFetching, and an
     * exception also sends ErrorFetching.
     */
    private suspend fun refreshAlarmDetails(isFromPolling: Boolean) {
        try {
            // Suspends until the location flow emits its first value.
            val currentDetails = locationDetailsRepository.currentLocationFlow.firstOrNull()
            when {
                currentDetails == null -> {
                    logInfo("Not refreshing, no currentLocationDetails")
                }

                !isLocationEligibleForAlarmScreen(currentDetails) -> {
                    logInfo("Not refreshing, is not eligible for Alarm UX")
                    producerChannel.send(UpdateFlowLocal.NotEligible)
                }

                else -> {
                    logInfo("Refreshing alarm details")
                    val locationId = currentDetails.location.locationId
                    val alarmDetailsResult = restService.getLatestAlarmDetails(locationId)

                    if (alarmDetailsResult.isSuccessful && alarmDetailsResult.body() != null) {
                        val body = requireNotNull(alarmDetailsResult.body())
                        // Adding the timestamp check ensures that a slower, older response cannot
                        // overwrite a newer one already shown.
                        checkAndSendResponse(response = body, isFromPolling = isFromPolling)
                    } else {
                        // A 404 is shown as Inactive rather than as an error, and it is not
                        // reported to analytics.
                        if (alarmDetailsResult.code() == 404) {
                            producerChannel.send(UpdateFlowLocal.Inactive)
                        } else {
                            analytics.send(
                                AnalyticsEvent.AlarmScreen_Failed_Retrieve,
                                "code" to alarmDetailsResult.code()
                            )
                            producerChannel.send(UpdateFlowLocal.ErrorFetching)
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e, "Could not get alarm details", crashlyticsRepository)
            producerChannel.send(UpdateFlowLocal.ErrorFetching)
        }
    }

    /**
     * Returns true when the server answered 2xx, 409, 400 or 404, or when the user dismissed
     * without an action. It returns false for other codes or on any exception, including a null
     * currentAlarmId or a missing sid, which are caught below and reported with the error.
     */
    override suspend fun sendAlarmActions(alarmActionSignal: InteractiveAlarmActionSignal?): Boolean {
        return try {
            checkNotNull(currentAlarmId)

            return if (alarmActionSignal == null) {
                logInfo("No Action, dismissing alarm screen")
                val sid = getSid()
                // Storing the alarm as resolved makes shouldIgnoreAlarm drop this alarm in later
                // parses, so it does not reappear after being dismissed.
                resolvedAlarmDataSource.setResolvedAlarmId(
                    locationId = sid,
                    alarmId = currentAlarmId!!
                )
                producerChannel.send(UpdateFlowLocal.Inactive)
                sendSignalsAnalytics(null, null, null)
                true
            } else {
                logInfo("Sending alarm actions: $alarmActionSignal")
                val body = AlarmActionPostBody(alarmActionSignal)
                val sid = getSid()
                val result = restService.postAlarmExperienceAction(
                    locationId = sid,
                    alarmId = currentAlarmId!!,
                    body = body
                )
                logInfo("Alarm action result: ${result.code()}")
                // Analytics uses alarmStatus at call time, which is the state from before this
                // action.
                sendSignalsAnalytics(alarmActionSignal, result.code(), null)
                when (result.code()) {
                    in 200..299 -> {
                        logInfo("Sent")
                        if (alarmActionSignal ==
                            InteractiveAlarmActionSignal.DisarmRequest
                        ) logRequestProcessedAnalytics()

                        // Stored so that later parses of the same alarm in TRIGGER phase keep
                        // showing this request as sent.
                        sentSignalReference =
                            currentAlarmId to alarmActionSignal
                        producerChannel.send(
                            UpdateFlowLocal.SignalSent(
                                signal = alarmActionSignal
                            )
                        )
                        true
                    }

                    // On a 409 the screen is hidden and the call reports success.
                    HttpURLConnection.HTTP_CONFLICT -> {
                        producerChannel.send(UpdateFlowLocal.Inactive)
                        true
                    }

                    // A 400 or 404 is logged with the alarm and location, the screen is hidden,
                    // and the call still returns true.
                    HttpURLConnection.HTTP_BAD_REQUEST,
                    HttpURLConnection.HTTP_NOT_FOUND -> {
                        crashlyticsRepository.log(
                            "Alarm signal error, Alarm $currentAlarmId not found for location $sid " +
                                " or backend validation error Code: ${result.code()}"
                        )
                        producerChannel.send(UpdateFlowLocal.Inactive)
                        true
                    }

                    else -> {
                        // Any other code leaves the shown state unchanged and returns false.
                        crashlyticsRepository.log(
                            "Alarm signal error, Alarm $currentAlarmId. ${result.code()} - Server error"
                        )
                        false
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            sendSignalsAnalytics(alarmActionSignal, null, e)
            log(e, crashlyticsRepository = crashlyticsRepository)
            false
        }
    }

    /**
     * After an accepted DisarmRequest, re-reads the cached state every pollTime for up to 10 s
     * until its phase is DISMISS, then logs success with the state at that moment. A timeout
     * throws a CancellationException, so it lands in the first catch, which logs failure with the
     * state captured at the start. With pollTime 5 s, the state is checked at about 0 s and 5 s
     * before the 10 s limit ends the wait.
     */
    private fun logRequestProcessedAnalytics() {
        coroutineScope.launch {
            val status = alarmStatus.value

            try {
                withTimeout(10_000L) {
                    flow {
                        while (currentCoroutineContext().isActive) {
                            val currentStatus = getAlarmDetails()
                            emit(currentStatus)
                            delay(timeMillis = pollTime.inWholeMilliseconds)
                        }
                    }.first {
                        (it as? InteractiveAlarmState.Alarm)?.status?.alarmPhase == AlarmPhaseUi.DISMISS
                    }
                    analytics.logDisarmRequestProcess(
                        alarmStatus.value,
                        connectivityRepository,
                        true
                    )
                }
            } catch (e: CancellationException) {
                analytics.logDisarmRequestProcess(
                    status,
                    connectivityRepository,
                    false
                )
                throw e
            } catch (e: Exception) {
                analytics.logDisarmRequestProcess(
                    status,
                    connectivityRepository,
                    false
                )
            }
        }
    }

    /**
     * Reports the action, status code and error together with whatever alarmStatus holds at the
     * moment of the call.
     */
    private fun sendSignalsAnalytics(
        alarmActionSignal: InteractiveAlarmActionSignal?,
        statusCode: Int?,
        error: Exception?
    ) {
        analytics.logInteractiveAlarmActions(
            alarmStatus.value,
            connectivityRepository,
            alarmActionSignal,
            statusCode,
            error
        )
    }

    /**
     * Steps run in order: record the alarm id; return Inactive for ignored or ineligible alarms;
     * resolve the sensor serial and name; return an Error for log-only users; then derive the
     * phase and interaction source and build the status. Errors inside the try become NO_ACTION or
     * PARSING_ERROR states, while errors before it reach handleNewUpdate.
     */
    private suspend fun parseAlarmDetailsUI(body: AlarmDetailsResponse): InteractiveAlarmState? {
        log(
            "parsing -> ${body.alarmId} \n" +
                "\tCategory: ${body.alarmCategory}, \n" +
                "\tTrigger time: ${body.alarmTimestamp.toFullMonthDayTimeFormat()} \n" +
                "\tDispatch: ${body.dispatchDetails} \n" +
                "\tSignal: ${body.triggeringAlarmSignal} \n" +
                "\tMonitoring state: ${body.monitoringDetails} \n" +
                "\tCustomer state: ${body.customerCallDetails}, \n" +
                "\tFinal disposition: ${body.alarmDisposition}"
        )
        // Set before the ignore checks, so an alarm that ends up Inactive still becomes the target
        // of sendAlarmActions.
        currentAlarmId = body.alarmId
        val category = body.alarmCategory
        val monitoringDetails = body.monitoringDetails

        if (shouldIgnoreAlarm(body)) {
            return InteractiveAlarmState.Inactive
        }

        // first() on the StateFlow returns its current value without waiting.
        val eligibility = eligibilityUseCase.canShowAlarm(
            remoteConfigStatus = remoteFlagStatus.first(),
            alarm = body
        )

        if (!eligibility) {
            return InteractiveAlarmState.Inactive
        }

        val serial = findSensorSerial(
            signal = body.governingAlarmSignal,
            alarmTimestamp = body.alarmTimestamp
        )

        val triggeringSensorName = getTriggeringSensorName(
            signalCode = body.governingAlarmSignal.signalCode,
            sensor = body.governingAlarmSignal.sensor,
            sensorSerial = serial,
            alarmTimestamp = body.alarmTimestamp
        )

        alarmTriggeredTimestamp = body.alarmTimestamp

        try {
            // Log-only users get an Error that still carries the alarm's category, sensor, time
            // and id, instead of an interactive Alarm.
            if (monitoringDetails.isUserLogOnly()) {
                logInfo("Log only user")
                return InteractiveAlarmState.Error(
                    category,
                    triggeringSensorName,
                    body.alarmTimestamp,
                    body.alarmId,
                    monitoringState = body.monitoringDetails.monitoringState,
                    monitoringDisposition = body.monitoringDetails.monitoringDisposition,
                    alarmDisposition = body.alarmDisposition,
                    dispositionReason = body.monitoringDetails.dispositionReason,
                    errorReason = AlarmScreenErrorReason.LOG_ONLY
                )
            }

            val phase = body.getAlarmPhase()

            // Unmapped disposition reasons make getInteractionSource throw. That reaches the
            // generic catch below and becomes PARSING_ERROR.
            val interactionSource = getInteractionSource(
                phase = phase,
                dispositionReason = body.monitoringDetails.dispositionReason,
                customerVerificationState = body.customerCallDetails.verificationStateSummary,
                alarmCategory = body.alarmCategory
            )

            if (shouldIgnorePhaseSourceConfig(category, phase, interactionSource)) {
                return InteractiveAlarmState.Inactive
            }

            // Keep the locally sent signal only while the same alarm is still in the trigger phase
            val lastLocalActionSignal = sentSignalReference.let {
                if (it.first != body.alarmId || phase != AlarmPhaseUi.TRIGGER) {
                    sentSignalReference = null to null
                }
                if (it.first == body.alarmId && phase == AlarmPhaseUi.TRIGGER) {
                    it.second
                } else {
                    null
                }
            }

            val status = AlarmStatusUi(
                uuid = body.alarmId,
                isActive = monitoringDetails.isAlarmActive(),
                alarmType = category,
                alarmExperienceState = body.alarmExperienceStateArray?.filterNotNull()?.firstOrNull(),
                alarmExperienceStateArray = body.alarmExperienceStateArray,
                alarmState = body.dispatchDetails.dispatchState,
                alarmPhase = phase,
                customerContactState = body.customerCallDetails.customerState,
                customerContactVerificationState = body.customerCallDetails.verificationStateSummary,
                governingSensorName = triggeringSensorName,
                sensorSerial = serial,
                sensorType = findSensorType(
                    signalCode = body.governingAlarmSignal.signalCode,
                    sensor = body.governingAlarmSignal.sensor,
                    serialNumber = serial,
                    alarmTimestamp = body.alarmTimestamp
                ),
                alarmTriggeredTimestamp = body.alarmTimestamp,
                completedTimestamp = body.monitoringDetails.alarmCompletedTimestamp,
                concernedDept = getDispatchedAgency(body.dispatchDetails),
                signalCode = body.triggeringAlarmSignal.signalCode,
                interactionSource = interactionSource,
                requestSentReference = lastLocalActionSignal,
                isInPracticeMode = body.attributes?.isPracticeModeEnabled.isTrue(),
                monitoringState = body.monitoringDetails.monitoringState,
                monitoringDisposition = body.monitoringDetails.monitoringDisposition,
                alarmDisposition = body.alarmDisposition,
                dispositionReason = body.monitoringDetails.dispositionReason
            )
            log("Parse result: $status")
            return InteractiveAlarmState.Alarm(status)
        } catch (e: CancellationException) {
            throw e
        } catch (e: TemporaryNoActionException) {
            return InteractiveAlarmState.Error(
                category,
                triggeringSensorName,
                body.alarmTimestamp,
                body.alarmId,
                monitoringState = body.monitoringDetails.monitoringState,
                monitoringDisposition = body.monitoringDetails.monitoringDisposition,
                alarmDisposition = body.alarmDisposition,
                dispositionReason = body.monitoringDetails.dispositionReason,
                errorReason = AlarmScreenErrorReason.NO_ACTION
            )
        } catch (e: Exception) {
            // Logs the whole body twice, once with the exception to crashlytics and once as debug
            // text.
            log(e, body.toString(), crashlyticsRepository)
            log(body.toString())
            return InteractiveAlarmState.Error(
                category,
                triggeringSensorName,
                body.alarmTimestamp,
                body.alarmId,
                monitoringState = body.monitoringDetails.monitoringState,
                monitoringDisposition = body.monitoringDetails.monitoringDisposition,
                alarmDisposition = body.alarmDisposition,
                dispositionReason = body.monitoringDetails.dispositionReason,
                errorReason = AlarmScreenErrorReason.PARSING_ERROR
            )
        }
    }

    /**
     * Uses the serial from the governing sensor if present. Otherwise it fetches events since
     * alarmTimestamp minus timeOffset and takes the serial of the first event matching the
     * signal's cid and zone. It returns null when there is no signal code, no match, or any
     * exception.
     */
    private suspend fun findSensorSerial(
        signal: InteractiveAlarmSignal,
        alarmTimestamp: Instant
    ): String? {
        try {
            return signal.sensor?.serialNumber ?: signal
                .signalCode
                ?.let { signalCode ->
                    val cid = signalCode.cid
                    val zone = signalCode.zoneId

                    val timeStampForHistory = alarmTimestamp
                        .minusSeconds(timeOffset.inWholeSeconds)
                    val events = eventsRepository
                        .fetchLatestEventSinceTimeStamp(timeStampForHistory, false)

                    events
                        .firstOrNull { it.isEqualsToMonitoringEvent(cid, zone) }
                        ?.sensorSerial
                }
        } catch (e: Exception) {
            log(e)
            return null
        }
    }

    /**
     * Tries three sources in order, each guarded so that an error yields UNKNOWN_SENSOR_TYPE: the
     * governing sensor's own type, then the device list by serial, then recent events. isSS3
     * chooses whether ss3Sensors or ss2Sensors is searched, and the device's type id is mapped
     * with forNumber.
     */
    private fun findSensorType(
        signalCode: GoverningAlarmSignalCode?,
        sensor: GoverningAlarmSignalSensor?,
        serialNumber: String?,
        alarmTimestamp: Instant
    ): PbSensorType {
        try {
            sensor?.type?.let { return it }
        } catch (e: Exception) {
            return PbSensorType.UNKNOWN_SENSOR_TYPE
        }
        try {
            if (serialNumber != null) {
                if (serialNumber.isSS3()) {
                    devicesRepository.ss3Sensors.firstOrNull { it.serial == serialNumber }
                        ?.let {
                            return PbSensorType.forNumber(it.type.id)
                        }
                } else {
                    devicesRepository.ss2Sensors.firstOrNull { it.serial == serialNumber }
                        ?.let {
                            return PbSensorType.forNumber(it.type.id)
                        }
                }
            }
        } catch (e: Exception) {
            return PbSensorType.UNKNOWN_SENSOR_TYPE
        }

        return try {
            log("No device found, looking in events")
            // The signal code is destructured into its first two components, used as cid and zone.
            // Only events with epoch-second timestamps after alarmTimestamp minus timeOffset are
            // considered. first throws when nothing matches, which the catch turns into
            // UNKNOWN_SENSOR_TYPE.
            signalCode
                ?.let { (cid, zid) ->
                    eventsRepository.allLatestEvents
                        .filter { event ->
                            Instant.ofEpochSecond(event.timestamp)
                                .isAfter(alarmTimestamp.minusSeconds(timeOffset.inWholeSeconds))
                        }
                        .first { it.isEqualsToMonitoringEvent(cid, zid) }
                        .let {
                            PbSensorType.forNumber(it.eventCid.value)
                        }
                }
                ?: PbSensorType.UNKNOWN_SENSOR_TYPE
        } catch (e: Exception) {
            PbSensorType.UNKNOWN_SENSOR_TYPE
        }
    }

    /**
     * A Panic or Medical alarm already dismissed through the app is hidden rather than shown
     * again.
     */
    private fun shouldIgnorePhaseSourceConfig(
        category: AlarmCategory,
        phase: AlarmPhaseUi,
        interactionSource: AlarmInteractionSource
    ): Boolean {
        return (
            category == AlarmCategory.Panic &&
                phase == AlarmPhaseUi.DISMISS &&
                interactionSource == AlarmInteractionSource.App
            ) ||
            (
                category == AlarmCategory.Medical &&
                    phase == AlarmPhaseUi.DISMISS &&
                    interactionSource == AlarmInteractionSource.App
                )
    }

    /**
     * Order matters. TRIGGER, DISPATCH_FAILED and CarbonMonoxide always count as App, and the
     * safeword check outranks the disposition reason. For example, phase DISMISS with
     * InvalidSafeword and reason KeyPad gives WrongSafeword. A null or unmapped reason throws
     * IllegalStateException.
     */
    private fun getInteractionSource(
        phase: AlarmPhaseUi,
        dispositionReason: AlarmMonitoringDispositionReason?,
        customerVerificationState: AlarmCustomerVerificationState?,
        alarmCategory: AlarmCategory?
    ): AlarmInteractionSource {
        if (phase == AlarmPhaseUi.TRIGGER ||
            phase == AlarmPhaseUi.DISPATCH_FAILED ||
            alarmCategory == AlarmCategory.CarbonMonoxide
        ) return AlarmInteractionSource.App

        if (setOf(
                AlarmCustomerVerificationState.InvalidSafeword,
                AlarmCustomerVerificationState.NoSafeword
            ).contains(customerVerificationState)
        ) {
            return AlarmInteractionSource.WrongSafeword
        }

        return when (dispositionReason) {
            AlarmMonitoringDispositionReason.ElectronicCancellation,
            AlarmMonitoringDispositionReason.ElectronicEscalation -> AlarmInteractionSource.App

            AlarmMonitoringDispositionReason.SMSMessage -> AlarmInteractionSource.Text

            AlarmMonitoringDispositionReason.CustomerContactCall -> AlarmInteractionSource.Phone

            AlarmMonitoringDispositionReason.KeyPad -> AlarmInteractionSource.KeyPad

            AlarmMonitoringDispositionReason.KeyFob -> AlarmInteractionSource.KeyFob

            AlarmMonitoringDispositionReason.NoResponse -> AlarmInteractionSource.NoResponse
            AlarmMonitoringDispositionReason.Unknown -> AlarmInteractionSource.Unknown

            else -> error(
                "Could not find interaction source, phase: $phase" +
                    " dispositionReason: $dispositionReason, customerVerificationState: $customerVerificationState"
            )
        }
    }

    /**
     * Tries names in order: the governing sensor's name, then a non-blank device name found by
     * serial, then the name of a matching recent event, then the serial itself. It returns an
     * empty string when cid or zid is null, even if a serial is known, and on any exception.
     */
    private fun getTriggeringSensorName(
        signalCode: GoverningAlarmSignalCode?,
        sensor: GoverningAlarmSignalSensor?,
        sensorSerial: String?,
        alarmTimestamp: Instant
    ): String {
        val cid = signalCode?.cid
        val zid = signalCode?.zoneId

        try {
            log("Finding sensor name $sensor")

            sensor?.name?.let { return it }

            try {
                if (sensorSerial != null) {
                    if (sensorSerial.isSS3()) {
                        devicesRepository.ss3Sensors.firstOrNull { it.serial == sensorSerial }
                            ?.let {
                                log("Found ss3 sensor")
                                // A device with a blank name falls through to the event search
                                // instead of returning an empty name.
                                if (!it.name.isNullOrBlank()) return it.name
                            }
                    } else {
                        devicesRepository.ss2Sensors.firstOrNull { it.serial == sensorSerial }
                            ?.let {
                                log("Found ss2 sensor")
                                if (!it.name.isNullOrBlank()) return it.name
                            }
                    }
                }
            } catch (e: Exception) {
                log(e, null, crashlyticsRepository)
                return ""
            }
        } catch (e: Exception) {
            log(e, null, crashlyticsRepository)
            return ""
        }

        return try {
            log("No device found, looking in events")
            when {
                cid != null && zid != null -> {
                    eventsRepository.allLatestEvents
                        .filter { event ->
                            Instant.ofEpochSecond(event.timestamp)
                                .isAfter(alarmTimestamp.minusSeconds(timeOffset.inWholeSeconds))
                        }
                        .let {
                            // return@let exits only the inner lambda, so its value becomes the
                            // result of the when branch. For example, with no matching event the
                            // result is the serial, or an empty string if the serial is null.
                            it.firstOrNull { event ->
                                event.isEqualsToMonitoringEvent(cid, zid)
                            }?.sensorName
                                .orEmpty()
                                .let { name ->
                                    if (name.isNotBlank()) {
                                        return@let name
                                    } else {
                                        log("No name found in events repository")
                                    }

                                    return@let sensorSerial.orEmpty()
                                }
                        }
                }

                else -> error("Cid or zid is null")
            }
        } catch (e: Exception) {
            log(e, null, crashlyticsRepository)
            ""
        }
    }

    /**
     * Suspends until the sid flow emits. It throws IllegalStateException when that first value is
     * null or the flow completes empty, and sendAlarmActions catches that and returns false.
     */
    internal suspend fun getSid(): String {
        return checkNotNull(sidRepository.sidFlow.firstOrNull()) { "sid is null" }
    }

    /**
     * Checks run in order and the first match decides. A completed alarm dismissed by the user is
     * ignored unless its disposition is DispatchDeclined. Then come disabled categories, dismissed
     * ongoing alarms, completed environmental alarms, and alarms past the maximum age. An alarm
     * completed within the window, when complete or log-only, is kept even if inactive; any other
     * inactive alarm is ignored.
     */
    private suspend fun shouldIgnoreAlarm(
        response: AlarmDetailsResponse
    ): Boolean {
        if (response.monitoringDetails.monitoringState == AlarmMonitoringState.Complete) {
            // Ignore alarm if it was completed and canceled by user
            val wasAlarmDismissed = wasAlarmDismissedByUser(
                locationId = response.locationSid,
                alarmId = response.alarmId
            )
            if (wasAlarmDismissed &&
                response.monitoringDetails.monitoringDisposition !=
                AlarmMonitoringDisposition.DispatchDeclined
            ) {
                logInfo("Ignore alarm(reason: alarm was dismissed)")
                return true
            }
        }

        // Ignore alarms whose category is disabled or not supported
        if (response.alarmCategory.shouldIgnoreAlarm(
                areOdmonAlarmsEnabled = areOdmonAlarmsEnabled()
            )
        ) {
            logInfo("Ignore alarm(reason: invalid alarm category ${response.alarmCategory})")
            return true
        }

        // Ignore alarm if it was canceled by user
        if (response.monitoringDetails.monitoringState != AlarmMonitoringState.Complete &&
            wasAlarmDismissedByUser(
                locationId = response.locationSid,
                alarmId = response.alarmId
            )
        ) {
            logInfo("Ignore alarm(reason: alarm was dismissed)")
            return true
        }

        // Ignore alarm if it is an environment alarm and has completed
        if (response.monitoringDetails.monitoringState == AlarmMonitoringState.Complete &&
            response.alarmCategory.isEnvironmental()
        ) {
            logInfo("Ignore alarm(reason: ${response.alarmCategory} alarm monitoring state is ${response.monitoringDetails.monitoringState})")
            return true
        }

        // Ignore alarm if it has been more than [MaxAlarmAge] since trigger time
        val (maxAlarmAge, completed) = remoteConfigRepository.interactiveAlarmTimeoutConfig

        // For example, with a maximum age of 30 min, an alarm triggered at 10:00 is ignored from
        // just after 10:30, whatever its state.
        if (Instant.now().isAfter(response.alarmTimestamp.plus(maxAlarmAge.toJavaDuration()))) {
            logInfo("Ignore alarm(reason: it has been $maxAlarmAge or more minutes since ${response.alarmTimestamp.toHourMinuteFormat()}})")
            return true
        }

        // Alarm has completed within [CompletedExperienceWindow], should continue because of log only
        response.monitoringDetails.alarmCompletedTimestamp
            ?.plus(completed.toJavaDuration())
            ?.let {
                // For example, with a 5 min window, an alarm completed at 10:10 and seen at 10:12
                // in state Complete returns false here, so the inactive check below is skipped and
                // the alarm is kept.
                if (Instant.now().isBefore(it) &&
                    (
                        response
                            .monitoringDetails.monitoringState ==
                            AlarmMonitoringState.Complete ||
                            response.monitoringDetails.isUserLogOnly()
                        )
                ) {
                    logInfo(
                        "Ignore alarm(reason: it has been $completed or more minutes since" +
                            " ${response.monitoringDetails.alarmCompletedTimestamp?.toHourMinuteFormat() ?: null}" +
                            " or user is log only: ${response.monitoringDetails.isUserLogOnly()})"
                    )
                    return false
                }
            }

        if (!response.monitoringDetails.isAlarmActive()) {
            return true
        }

        return false
    }

    private fun areOdmonAlarmsEnabled(): Boolean {
        return remoteConfigRepository.isOdmonAlarmScreenEnabled
    }

    private suspend fun wasAlarmDismissedByUser(
        locationId: String,
        alarmId: String
    ): Boolean {
        // True only when the latest resolved alarm id stored for the location equals this alarm
        // id. A missing stored id gives false.
        return resolvedAlarmDataSource.getLatestResolvedAlarmId(locationId)
            .firstOrNull()?.let {
                if (it == alarmId) {
                    return true
                }
                return false
            } ?: false
    }

    // Check if the response state is older than the last updated.
    internal suspend fun checkAndSendResponse(
        response: AlarmDetailsResponse,
        isFromPolling: Boolean
    ) {
        // Runs under the lock. A response whose timestamp is equal to or newer than lastUpdated is
        // accepted and advances it. For example, with lastUpdated 10:00:05, a response stamped
        // 10:00:05 is sent and one stamped 10:00:03 is stale. A stale response is reported to
        // analytics and can only hide the screen.
        lock.withLock {
            if (response.stateTimestamp.isAfter(lastUpdated) ||
                response.stateTimestamp == lastUpdated
            ) {
                lastUpdated = response.stateTimestamp
                producerChannel.send(UpdateFlowLocal.Response(response))
            } else {
                analytics.logAlarmScreenPolledStaleData(
                    alarmStatus.value,
                    connectivityRepository,
                    isFromPolling
                )
                shouldSetInactiveOnStaleResponse(response)
            }
        }
    }

    /**
     * A stale response never produces an Alarm state. It hides the screen only if the alarm would
     * now be ignored, for example because it has aged out.
     */
    private suspend fun shouldSetInactiveOnStaleResponse(response: AlarmDetailsResponse) {
        if (shouldIgnoreAlarm(response)) {
            producerChannel.send(UpdateFlowLocal.Inactive)
            log("Stale response, Setting inactive")
        } else {
            log("Stale response, ignoring")
        }
    }

    /**
     * Any result other than NotEligible counts as eligible here, while the listeners and
     * consumerChannel react only to Eligible.
     */
    override suspend fun isLocationEligibleForAlarmScreen(currentLocationDetails: LocationDetails): Boolean {
        val eligibility = getAlarmScreenEligibility(currentLocationDetails)
        return eligibility != AlarmScreenEligibility.NotEligible
    }

    /**
     * By default it uses the current flag value, which stays false until the remote flag has
     * emitted while subscribed.
     */
    private suspend fun getAlarmScreenEligibility(
        currentLocationDetails: LocationDetails,
        isRemoteConfigEnabled: Boolean = remoteFlagStatus.value
    ): AlarmScreenEligibility {
        return eligibilityUseCase.invoke(currentLocationDetails, isRemoteConfigEnabled)
    }

    /**
     * An overall Failed or Declined dispatch gives Unknown. Otherwise it uses the first agency
     * whose own state is neither Failed nor Declined. For example, with agencies in states
     * [Declined, Dispatched], the second agency's type is used, and no valid agency gives Unknown.
     */
    private fun getDispatchedAgency(dispatchDetails: AlarmDispatchDetails): AlarmDispatchDept {
        val invalidDispatchState = setOf(AlarmDispatchState.Failed, AlarmDispatchState.Declined)
        return if (invalidDispatchState.contains(dispatchDetails.dispatchState)) {
            AlarmDispatchDept.Unknown
        } else {
            dispatchDetails
                .dispatchedAgencies
                ?.firstOrNull { !invalidDispatchState.contains(it.dispatchState) }
                ?.agency
                ?.type ?: AlarmDispatchDept.Unknown
        }
    }

    /**
     * All log lines share one tag so the alarm screen flow can be filtered as a whole.
     */
    companion object {
        const val INTERACTIVE_ALARM_LOG_TAG = "INTERACTIVE_ALARM_UX"

        fun log(message: String) {
            Timber.tag(INTERACTIVE_ALARM_LOG_TAG).d(message)
        }

        fun logInfo(message: String) {
            Timber.tag(INTERACTIVE_ALARM_LOG_TAG).i(message)
        }

        /**
         * The throwable goes to crashlytics only when both it and the repository are non-null.
         * Timber always logs at error level, even with a null throwable.
         */
        fun log(
            e: Throwable?,
            message: String? = null,
            crashlyticsRepository: CrashlyticsRepository? = null
        ) {
            if (e != null) {
                crashlyticsRepository?.let {
                    crashlyticsRepository.log(e)
                }
            }
            Timber.tag(INTERACTIVE_ALARM_LOG_TAG).e(e, message)
        }

        /**
         * The when is exhaustive over the four states, so adding a state requires a new branch
         * here.
         */
        fun log(state: InteractiveAlarmState) {
            val message = when (state) {
                is InteractiveAlarmState.Alarm -> "Alarm - ${state.status}"
                is InteractiveAlarmState.Error -> "Error - $state"
                InteractiveAlarmState.Inactive -> "Inactive"
                InteractiveAlarmState.Loading -> "Loading"
            }

            logInfo("Alarm State: $message")
        }
    }
}

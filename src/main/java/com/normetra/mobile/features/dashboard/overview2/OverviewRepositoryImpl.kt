/*
 * Keeps the dashboard overview current by refreshing alarm state, cameras and sensors, and changes
 * the alarm state while logging analytics. Refreshes come from the dashboard refresh signal once
 * start() is called, from refresh() callers, and from a job scheduled after each successful state
 * change. Each refresh sets isRefreshing in the shared state flow around doRefresh. Failures are
 * logged and sent to a conflated errors channel, not thrown, apart from cancellation.
 */
package com.normetra.mobile.features.dashboard.overview2

import com.normetra.mobile.network.common.exceptions.BackendErrorSS2Exception
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.logStateChangedAnalytics
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardRepository
import com.normetra.mobile.features.dashboard.overview2.OverviewRepository.RefreshTypes
import com.normetra.mobile.features.dashboard.overview2.OverviewRepository.SystemStateChangeSource
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import java.util.concurrent.CancellationException
import kotlin.time.Clock
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Returns false for the counting states and EXIT_DELAY and true for all others. The when has no
 * else branch, so each new AlarmState value must be classified here before the code compiles.
 */
private fun AlarmState.isFinal(): Boolean {
    return when (this) {
        AlarmState.HOME_COUNT,
        AlarmState.AWAY_COUNT,
        AlarmState.HOME2_COUNT,
        AlarmState.AWAY2_COUNT,
        AlarmState.EXIT_DELAY,
        AlarmState.ALARM_COUNT,
        -> false

        AlarmState.OFF,
        AlarmState.HOME,
        AlarmState.AWAY,
        AlarmState.HOME2,
        AlarmState.AWAY2,
        AlarmState.ALARM,
        AlarmState.ENTRY,
        AlarmState.TEST,
        AlarmState.UNKNOWN,
        -> true
    }
}

/**
 * @return parameter 'code' of a backend error, or null for any other throwable.
 */
private val Throwable.errorCodeParam: String?
    get() = when (this) {
        is BackendErrorSS3Exception -> this.error.code
        is BackendErrorSS2Exception -> this.error.code.toString()
        else -> null
    }

internal class OverviewRepositoryImpl(
    private val dashboardRepository: DashboardRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val devicesRepository: DevicesRepository,
    private val coroutineScope: CoroutineScope,
    private val clock: Clock = Clock.System,
) : OverviewRepository {
    /**
     * Holds at most one pending post-change refresh; setSystemState cancels it before each
     * attempt, so a delayed refresh from an older change never runs after a newer one.
     */
    private var scheduledRefreshJob: Job? = null

    private val _state = MutableStateFlow(
        OverviewRepositoryState()
    )
    override val state: StateFlow<OverviewRepositoryState> = _state

    /**
     * Because the channel is CONFLATED, send never suspends and an uncollected error is replaced
     * by the next one; receiveAsFlow hands each error to only one collector.
     */
    private val errorsChannel = Channel<OverviewRepositoryError>(Channel.CONFLATED)
    override val errors: Flow<OverviewRepositoryError> = errorsChannel.receiveAsFlow()

    fun start() {
        // The initial false gives one unforced refresh at start, and every later doRefresh signal
        // maps to true and forces an update; collect handles one emission at a time.
        coroutineScope.launch {
            dashboardRepository.doRefresh
                .map { true }
                .onStart { emit(false) }
                .collect { forceUpdate ->
                    dashboardRepository.notifyRefreshInProgress(REFRESH_TAG)
                    _state.update { it.copy(isRefreshing = true) }
                    doRefresh(forceUpdate, RefreshTypes.all)
                    _state.update { it.copy(isRefreshing = false) }
                    dashboardRepository.notifyRefreshCompleted(REFRESH_TAG)
                }
        }
    }

    override suspend fun refresh(
        forceUpdate: Boolean,
        types: Set<RefreshTypes>,
    ) {
        // The finally clears the flag even when the refresh is cancelled, the only exception
        // doRefresh lets escape.
        _state.update { it.copy(isRefreshing = true) }
        try {
            doRefresh(forceUpdate, types)
        } finally {
            _state.update { it.copy(isRefreshing = false) }
        }
    }

    override suspend fun setSystemState(
        alarmState: AlarmState,
        source: SystemStateChangeSource,
    ): Result<LocationDetails> {
        // With no current location this returns a failure at once, with no analytics, no error
        // sent, and any pending refresh left scheduled.
        val currentValue = locationDetailsRepository.currentLocationFlow.first() ?: return Result.failure(IllegalStateException("No current location"))
        val now = clock.now()
        val isSS3 = currentValue.isSS3()
        val fromState = currentValue.system?.alarmState ?: AlarmState.UNKNOWN
        val targetState = alarmState

        return runCatching {
            // If setAlarmState then fails, no refresh remains scheduled.
            scheduledRefreshJob?.cancel()
            scheduledRefreshJob = null

            val newValue = locationDetailsRepository.setAlarmState(currentValue, alarmState)

            val event = when (source) {
                SystemStateChangeSource.Overview ->
                    AnalyticsEvent.StateChangedByApp
                SystemStateChangeSource.ArmingReminder ->
                    AnalyticsEvent.StateChangedByArmingReminder
            }
            logStateChangedAnalytics(
                event = event,
                timeForStateChange = now.toEpochMilliseconds(),
                versionParam = if (isSS3) 3 else 2,
                fromStateParam = fromState,
                toStateParam = targetState,
            )

            // Launched in the injected scope, so this call returns newValue without waiting for
            // the post-change delay.
            scheduledRefreshJob = coroutineScope.launch {
                scheduleRefreshAfterSystemStateChange(newValue)
            }
            return@runCatching newValue
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            // Cancellation was rethrown above so it is never counted as a failed change; other
            // failures are logged, sent to analytics with the backend error code, sent to the
            // errors channel, and still returned as the failure Result.
            Timber.w(throwable, "Failed to change alarm state")
            logStateChangedAnalytics(
                AnalyticsEvent.StateChangedByAppFailed,
                timeForStateChange = now.toEpochMilliseconds(),
                versionParam = if (isSS3) 3 else 2,
                fromStateParam = fromState,
                toStateParam = targetState,
                errorCodeParam = throwable.errorCodeParam,
            )
            errorsChannel.send(OverviewRepositoryError.StateChangeFailed(throwable, targetState, source))
        }
    }
    /**
     * Refreshes in order alarm state, cameras, sensors, stopping after an alarm-state or camera
     * failure. Each RefreshFailed lists the types left unrefreshed: with all three selected, a
     * camera failure reports {Cameras, Sensors}, a sensors failure only {Sensors}, and an
     * alarm-state failure the whole selected set.
     */
    private suspend fun doRefresh(
        forceUpdate: Boolean,
        selectedTypes: Set<RefreshTypes>,
    ) {
        if (selectedTypes.contains(RefreshTypes.AlarmState)) {
            val refreshAlarmState = runCatching {
                val currentValue = locationDetailsRepository.currentLocationFlow.first() ?: throw IllegalStateException("No current location")
                locationDetailsRepository.refreshAlarmState(currentValue)
            }
                .onFailure { throwable ->
                    if (throwable is CancellationException) throw throwable
                    Timber.w(throwable, "Failed to refresh alarm state")
                    errorsChannel.send(OverviewRepositoryError.RefreshFailed(throwable, forceUpdate, selectedTypes))
                }

            if (refreshAlarmState.isFailure) return
        }

        if (selectedTypes.contains(RefreshTypes.Cameras)) {
            runCatching { devicesRepository.refreshCameras() }
                .onFailure { throwable ->
                    if (throwable is CancellationException) throw throwable
                    errorsChannel.send(OverviewRepositoryError.RefreshFailed(throwable, forceUpdate, selectedTypes - RefreshTypes.AlarmState))
                }
                .also { result ->
                    if (result.isFailure) return
                }
        }

        if (selectedTypes.contains(RefreshTypes.Sensors)) {
            runCatching { devicesRepository.refreshSensors(forceUpdate) }
                .onFailure { throwable ->
                    if (throwable is CancellationException) throw throwable
                    errorsChannel.send(OverviewRepositoryError.RefreshFailed(throwable, forceUpdate, setOf(RefreshTypes.Sensors)))
                }
        }
    }

    /**
     * Runs inside scheduledRefreshJob, so a newer state change cancels it, even mid-delay. For
     * example, a non-final state with exitDelayRemaining 30 waits 30 seconds, then forces a
     * refresh of every type.
     */
    private suspend fun scheduleRefreshAfterSystemStateChange(locationDetails: LocationDetails) {
        val state = locationDetails.system?.alarmState ?: AlarmState.UNKNOWN

        // a final state only needs a sensors refresh
        if (state.isFinal()) {
            refresh(forceUpdate = true, types = setOf(RefreshTypes.Sensors))
        } else {
            // wait out the remaining exit delay (60 seconds if unknown), then refresh everything
            val exitDelayRemaining = locationDetails.system?.exitDelayRemaining ?: 60
            delay(exitDelayRemaining.toDuration(DurationUnit.SECONDS))
            refresh(true, RefreshTypes.all)
        }
    }

    /**
     * Picks the SS3 or SS2 sensor refresh from the current location; with no location it returns
     * without refreshing or reporting an error.
     */
    private suspend fun DevicesRepository.refreshSensors(forceUpdate: Boolean) {
        val currentLocation = locationDetailsRepository.currentLocationFlow.firstOrNull() ?: return
        when {
            currentLocation.isSS3() -> refreshSs3Sensors(forceUpdate)
            else -> refreshSs2Sensors(forceUpdate)
        }
    }

    companion object {
        private const val REFRESH_TAG = "overview-repository-refresh"
    }
}

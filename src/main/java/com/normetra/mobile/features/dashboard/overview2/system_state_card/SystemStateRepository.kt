/*
 * Turns location details into the alarm state shown on a dashboard card, and lets the user change
 * that state. Location details come from the location repository, except while a dashboard refresh
 * runs. They are combined with a pending operation held in a MutableStateFlow. changeState sets
 * that pending value before the remote call and clears it after a failure, or once the matching
 * update arrives or five seconds pass, so the card shows Pending in between. A countdown state is
 * re-emitted once per second until it reaches zero, and then as Pending of its target state.
 */
package com.normetra.mobile.features.dashboard.overview2.system_state_card

import com.normetra.mobile.data.models.extensions.isBaseStationServiceReachable
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardRepository
import com.normetra.mobile.features.dashboard.overview2.OverviewRepository
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.enums.RemoteControl
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.LocationSystem
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

class SystemStateRepository(dashboardRepository: DashboardRepository,
                            private val overviewRepository: OverviewRepository,
                            private val locationDetailsRepository: LocationDetailsRepository) {

    private val locationDetails: Flow<LocationDetails?> = dashboardRepository.refreshInProgress.flatMapLatest { isRefreshing ->
        // no location details are exposed while a refresh is in progress
        return@flatMapLatest if (isRefreshing) flowOf(null) else locationDetailsRepository.currentLocationFlow
    }

    /**
     * Target state of a changeState call in progress; while it is non-null, it replaces the
     * derived state in systemState.
     */
    private val pendingOperation = MutableStateFlow<SystemState?>(null)

    /**
     * flatMapLatest cancels a running countdown flow whenever details or the pending operation
     * change, so only the newest source keeps ticking.
     */
    val systemState = locationDetails.combine(pendingOperation) { info, operation ->
        return@combine Pair(info, operation)
    }.flatMapLatest { (locationDetails, operation) ->
        when {
            // Checked before the pending operation, so a refresh hides a pending change too.
            locationDetails == null -> flowOf(SystemStateInfo())
            operation != null -> flowOf(SystemStateInfo(locationDetails = locationDetails, SystemState.Pending(operation)))
            else -> locationDetailsToSystemStateFlow(locationDetails)
        }
    }

    /**
     * @return Initial location details if the remote control operation was successful
     */
    suspend fun changeState(state: SystemState): LocationDetails? {
        // require throws IllegalArgumentException before any flow is read.
        require(state.isTerminal) { "Cannot change state to non-terminal state" }
        // Takes a single emission, which may be a countdown tick or Pending from a change still
        // running.
        val currentState = systemState.first().systemState
        // Asking for the state already shown, or for any change while the state is Unknown,
        // returns null without calling the service.
        if (state == currentState || currentState == SystemState.Unknown) return null

        // Only Off, Home and Away map to a remote alarm state; any other state throws here, after
        // currentState was read but before pendingOperation is set.
        val alarmState = when (state) {
            SystemState.Off -> AlarmState.OFF
            SystemState.Home -> AlarmState.HOME
            SystemState.Away -> AlarmState.AWAY
            else -> throw IllegalArgumentException()
        }

        // Set before the network call so the card shows Pending at once.
        pendingOperation.value = state
        val operationSource = OverviewRepository.SystemStateChangeSource.Overview
        val operationResult = overviewRepository.setSystemState(alarmState, operationSource)
        // A failed Result gives null from getOrNull, and clearing the pending value lets the
        // derived state show again.
        if (!operationResult.isSuccess) {
            pendingOperation.value = null
            return operationResult.getOrNull()
        }

        // wait (up to 5 seconds) for location details to be updated with our new state
        val operationLocationDetails = operationResult.getOrThrow()
        // Waits for the repository to emit details equal to those the call returned; a timeout, or
        // a flow ending without a match, yields null, so receivedUpdate becomes false.
        val receivedUpdate = withTimeoutOrNull(5.seconds) {
            locationDetailsRepository.currentLocationFlow
                .filter { it == operationLocationDetails }
                .firstOrNull()
        } != null
        if (!receivedUpdate) {
            Timber.w("Did not receive updated location details from repository")
        }

        // Cleared whether or not the update arrived, so the card resumes from whatever details are
        // current.
        pendingOperation.value = null
        return operationLocationDetails
    }

    /**
     * Countdowns are emitted by YodaService with the full time remaining, which looks pretty bad as the number on UI doesn't
     * tick down at the same rate. To fix this, we emit the state with the time remaining updated every second.
     */
    private fun locationDetailsToSystemStateFlow(locationDetails: LocationDetails) = flow {
        // The first emission carries the full remaining time and is sent right away.
        val state = SystemStateInfo(locationDetails, locationDetailsToSystemState(locationDetails))
        emit(state)

        val currentState = state.systemState
        if (currentState is SystemState.Countdown) {
            // decrement a second at a time until timeRemaining is 0
            var seconds = currentState.timeRemaining.inWholeSeconds
            // With 3 seconds remaining, this emits 3 at once, then 2, 1 and 0 one second apart,
            // and then Pending; with 0 or fewer seconds, Pending follows right after the first
            // emission.
            while (seconds > 0) {
                delay(1.seconds)
                seconds -= 1
                emit(state.copy(
                    systemState = currentState.copy(
                        timeRemaining = seconds.seconds
                    )
                ))
            }
            emit(state.copy(systemState = SystemState.Pending(currentState.terminalState)))
        }
    }

    private fun locationDetailsToSystemState(locationDetails: LocationDetails): SystemState {
        val system = locationDetails.system
        // An SS3 system counts as reachable unless the check returns false, so null passes; the
        // system, its alarm state and ARM_DISARM in the subscription must also be present.
        val canSetSystemState =
            (!locationDetails.isSS3() || locationDetails.isBaseStationServiceReachable() != false) &&
                    system != null &&
                    system.alarmState != null &&
                    locationDetails.location.subscriptionFeatures.remoteControl.contains(RemoteControl.ARM_DISARM)
        return if (canSetSystemState) {
            // The checks above mean both values are non-null here.
            when (system!!.alarmState!!) {
                AlarmState.OFF -> SystemState.Off
                // Each numbered variant maps to the same card state as its base state.
                AlarmState.HOME,
                AlarmState.HOME2 -> SystemState.Home
                AlarmState.HOME_COUNT,
                AlarmState.HOME2_COUNT -> toCountdown(system, SystemState.Home)
                AlarmState.AWAY,
                AlarmState.AWAY2 -> SystemState.Away
                AlarmState.AWAY_COUNT,
                AlarmState.AWAY2_COUNT,
                AlarmState.EXIT_DELAY -> toCountdown(system, SystemState.Away)
                AlarmState.ALARM -> SystemState.Alarm
                // Entry and alarm countdowns show as Pending toward Alarm, with no ticking timer.
                AlarmState.ALARM_COUNT,
                AlarmState.ENTRY -> SystemState.Pending(SystemState.Alarm)
                // Test mode is reported the same way as an unknown state.
                AlarmState.UNKNOWN,
                AlarmState.TEST -> SystemState.Unknown
            }
        } else SystemState.Unknown
    }

    // a missing exit delay defaults to 60 seconds
    private fun toCountdown(system: LocationSystem, terminalState: SystemState) =
        SystemState.Countdown(
            terminalState = terminalState,
            countdownTime = (system.exitDelay ?: 60).seconds,
            timeRemaining = (system.exitDelayRemaining ?: 60).seconds
        )
}

/*
 * Turns the repository's system-state stream into a state for each arming button, and sends arm
 * and disarm requests back through the same repository. uiState maps each SystemState to a button
 * map. Countdown and pending states reuse their terminal state's map, with the selected button
 * swapped for a countdown or spinning state. changeState launches the request and emits a one-shot
 * event when the result is armed at an eligible location. monitorResults listens once for
 * arming-animation results and turns a cancel into a request to switch off.
 */
package com.normetra.mobile.features.dashboard.overview2.system_state_card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.core.navigation.ResultEventBus
import com.normetra.mobile.features.arming_animation.views.ArmingAnimationResult
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ArmingControlsViewModel(
    private val systemStateRepository: SystemStateRepository
) : ViewModel() {
    /**
     * WhileSubscribed(5000) keeps the upstream mapping alive for five seconds after the last
     * collector leaves; until the first state arrives, collectors see an empty
     * ArmingButtonsUiState.
     */
    val uiState: StateFlow<ArmingButtonsUiState> =
        systemStateRepository.systemState.map { stateInfo ->
            val buttonStates = when (val ss = stateInfo.systemState) {
                // Countdown and Pending pass their terminalState rather than themselves because
                // terminalStateButtons requires a terminal receiver.
                SystemState.Off, SystemState.Home, SystemState.Away, SystemState.Alarm ->
                    ss.terminalStateButtons()

                is SystemState.Countdown ->
                    ss.terminalState.terminalStateButtons(
                        ArmingButtonState.Countdown(
                            countdownTime = ss.countdownTime,
                            timeRemaining = ss.timeRemaining,
                        )
                    )
                is SystemState.Pending ->
                    ss.terminalState.terminalStateButtons(
                        ArmingButtonState.Spinning
                    )
                // Unknown gets Off, Home and Away all Disabled, with no Alarm entry.
                SystemState.Unknown -> unknownStateButtons
            }
            ArmingButtonsUiState(buttons = buttonStates)
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ArmingButtonsUiState())

    /**
     * CONFLATED keeps only the newest unread event, so send never suspends and an uncollected
     * event is replaced by the next one.
     */
    private val _uiEvents = Channel<ArmingControlsUiEvent>(Channel.CONFLATED)
    val uiEvents: Flow<ArmingControlsUiEvent> = _uiEvents.receiveAsFlow()

    fun changeState(type: ArmingButtonType) {
        val desiredSystemState = when (type) {
            ArmingButtonType.Off -> SystemState.Off
            ArmingButtonType.Home -> SystemState.Home
            ArmingButtonType.Away -> SystemState.Away
            // Alarm has no requestable target state, so only Off, Home and Away can be requested.
            ArmingButtonType.Alarm -> throw IllegalArgumentException()
        }
        viewModelScope.launch {
            // A null result from the repository emits nothing.
            systemStateRepository.changeState(desiredSystemState)?.let { details ->
                val newState = details.system?.alarmState ?: AlarmState.OFF
                // Example: a base state of HOME at an eligible location sends
                // ArmingStateChanged(HOME), while a base state of OFF or ALARM never sends
                // anything.
                if (newState.baseState !in setOf(AlarmState.OFF, AlarmState.ALARM)
                    && details.isLocationEligibleForOutDoorMonitoring()
                ) {
                    _uiEvents.send(ArmingControlsUiEvent.ArmingStateChanged(newState))
                }
            }
        }
    }

    /**
     * Set once and never cleared, so later calls to monitorResults return at once and only the
     * first eventBus is listened to.
     */
    private var monitoringResults = false

    fun monitorResults(eventBus: ResultEventBus) {
        if (monitoringResults) return
        monitoringResults = true
        viewModelScope.launch {
            val key = ArmingAnimationResult::class.toString()
            // Drop any stale result channel before listening on a fresh one
            eventBus.channelMap.remove(key)?.close()
            // BUFFERED capacity with SUSPEND overflow makes senders wait instead of dropping
            // results when the buffer fills.
            eventBus.channelMap.computeIfAbsent(key) {
                Channel<Any>(
                    capacity = Channel.BUFFERED,
                    onBufferOverflow = BufferOverflow.SUSPEND
                )
            }.receiveAsFlow().collect { result ->
                when(result as ArmingAnimationResult) {
                    // A canceled animation disarms by re-entering changeState with Off, while a
                    // dismissal changes nothing.
                    ArmingAnimationResult.Canceled -> changeState(ArmingButtonType.Off)
                    ArmingAnimationResult.Dismissed -> {}
                }
            }
        }
        // When the view model is cleared, the channel is removed from the bus and closed, so no
        // sender finds a channel that nobody reads.
        addCloseable {
            val key = ArmingAnimationResult::class.toString()
            eventBus.channelMap.remove(key)?.close()
        }
    }

    /**
     * Puts selectedState on the button matching the receiver and Active on the others. Off, Home
     * and Away get three entries, and Alarm gets only Off and Alarm. Any non-terminal receiver
     * fails require with IllegalArgumentException.
     */
    private fun SystemState.terminalStateButtons(
        selectedState: ArmingButtonState = ArmingButtonState.Selected
    ): Map<ArmingButtonType, ArmingButtonState> {
        require(isTerminal)
        return when (this) {
            SystemState.Off -> mapOf(
                ArmingButtonType.Off to selectedState,
                ArmingButtonType.Home to ArmingButtonState.Active,
                ArmingButtonType.Away to ArmingButtonState.Active,
            )
            SystemState.Home -> mapOf(
                ArmingButtonType.Off to ArmingButtonState.Active,
                ArmingButtonType.Home to selectedState,
                ArmingButtonType.Away to ArmingButtonState.Active,
            )
            SystemState.Away -> mapOf(
                ArmingButtonType.Off to ArmingButtonState.Active,
                ArmingButtonType.Home to ArmingButtonState.Active,
                ArmingButtonType.Away to selectedState,
            )
            SystemState.Alarm -> mapOf(
                ArmingButtonType.Off to ArmingButtonState.Active,
                ArmingButtonType.Alarm to selectedState,
            )
            else -> throw IllegalArgumentException()
        }
    }

}

internal val unknownStateButtons = mapOf(
    ArmingButtonType.Off to ArmingButtonState.Disabled,
    ArmingButtonType.Home to ArmingButtonState.Disabled,
    ArmingButtonType.Away to ArmingButtonState.Disabled,
)

package com.normetra.mobile.features.dashboard.overview2.system_state_card

import kotlin.time.Duration

/**
 * isTerminal is true only for settled states (Off, Home, Away, Alarm); Unknown, Countdown and
 * Pending report false because they are still moving toward, or waiting on, a settled state.
 */
sealed class SystemState(val isTerminal: Boolean) {
    /**
     * System has been disabled
     */
    data object Off : SystemState(true)

    /**
     * System is in the [Home] mode
     */
    data object Home : SystemState(true)

    /**
     * System is in the [Away] mode
     */
    data object Away : SystemState(true)

    /**
     * System is in the [Alarm] state
     */
    data object Alarm : SystemState(true)

    /**
     * System states are not yet known
     */
    data object Unknown : SystemState(false)

    /**
     * System is counting down to [terminalState]. [timeRemaining] is the time left of the full [countdownTime].
     */
    data class Countdown(
        val terminalState: SystemState,
        val countdownTime: Duration,
        val timeRemaining: Duration,
    ) : SystemState(false)

    /**
     * System is pending a change to [terminalState], but has not reached the pending entry countdown.
     */
    data class Pending(val terminalState: SystemState) : SystemState(false)
}

/*
 * Defines the fixed set of display states an arming button can be in; only the countdown state
 * carries data.
 */
package com.normetra.mobile.features.dashboard.overview2.system_state_card

import kotlin.time.Duration

sealed interface ArmingButtonState {
    data object Selected : ArmingButtonState
    data object Active : ArmingButtonState
    data object Disabled : ArmingButtonState
    data object Spinning : ArmingButtonState
    /**
     * Holds the total countdown length alongside the time still remaining.
     */
    data class Countdown(
        val countdownTime: Duration,
        val timeRemaining: Duration
    ) : ArmingButtonState
}

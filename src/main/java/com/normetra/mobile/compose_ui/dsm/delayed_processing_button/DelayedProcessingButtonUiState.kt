/*
 * Tracks elapsed run time against a total duration and derives progress fractions, the remaining
 * time and a formatted countdown from them; its vals change only through copies.
 */
package com.normetra.mobile.compose_ui.dsm.delayed_processing_button

import kotlin.math.min
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * State that holds the duration and current runtime of a delayed processing button
 */
data class DelayedProcessingButtonUiState(
    val duration: Duration,
    val currentRunTime: Duration = 0.seconds,
    val isInProgress: Boolean = false
) {
    /**
     * Whole elapsed seconds over whole total seconds: 15s of 60s gives 0.25.
     */
    fun toProgressStarting(): Float =
        (currentRunTime.inWholeSeconds * 1f / duration.inWholeSeconds)

    /**
     * Looks one second ahead and caps at 1: 59s of 60s gives 1.
     */
    fun toProgressEnding(): Float =
        min((currentRunTime.inWholeSeconds + 1) * 1f / duration.inWholeSeconds, 1f)

    fun getRemainingTime(): Duration = duration - currentRunTime

    /**
     * True only when elapsed time equals the duration exactly.
     */
    fun isFinished(): Boolean = getRemainingTime() == 0.seconds

    fun toMinuteSecondFormat(string: String): String {
        val remainingTime = getRemainingTime()
        // Passes minutes, then leftover seconds, to the pattern: "%d:%02d" with 90s left gives
        // "1:30".
        return remainingTime.toComponents { minutes, seconds, _ ->
            String.format(string, minutes, seconds)
        }
    }
}

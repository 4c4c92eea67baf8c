/*
 * Models the practice mode screen as either opted out or opted in, where the opt-in state carries
 * the durations a user can pick from.
 */
package com.normetra.mobile.features.settings.location.practice_mode

import kotlin.time.DurationUnit.HOURS
import kotlin.time.DurationUnit.MINUTES

sealed interface PracticeModeState {

    data object OptOut : PracticeModeState

    data class OptIn(
        val durationOptions: List<PracticeModeDuration> = listOf(
            PracticeModeDuration(15, MINUTES),
            PracticeModeDuration(30, MINUTES),
            PracticeModeDuration(45, MINUTES),
            PracticeModeDuration(1, HOURS),
            PracticeModeDuration(2, HOURS),
            PracticeModeDuration(4, HOURS),
            PracticeModeDuration(8, HOURS)
        )

    ) : PracticeModeState
}

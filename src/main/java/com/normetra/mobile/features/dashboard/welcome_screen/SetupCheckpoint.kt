/*
 * Three setup steps share a completion flag fixed at construction, and only the monitoring step
 * adds body text.
 */
package com.normetra.mobile.features.dashboard.welcome_screen

import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * These are not data classes, so equality is by reference.
 */
sealed class SetupCheckpoint(
    val isCompleted: Boolean,
) {
    class BaseStation(
        isCompleted: Boolean,
    ) : SetupCheckpoint(isCompleted)

    class Devices(
        isCompleted: Boolean,
    ) : SetupCheckpoint(isCompleted)

    class Monitoring(
        isCompleted: Boolean,
        val body: CharSequenceHolder,
    ) : SetupCheckpoint(isCompleted)
}

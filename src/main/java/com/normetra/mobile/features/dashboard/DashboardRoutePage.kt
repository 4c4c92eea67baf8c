/*
 * Models the four dashboard pages as a serializable sealed type; Overview's two fields are
 * transient and reset on restore, while Timeline's nullable fields survive serialization.
 */
package com.normetra.mobile.features.dashboard

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
sealed interface DashboardRoutePage {
    // Overview state is not serialized; it always restores to its defaults
    @Serializable
    data class Overview(
        @Transient val scrolledToTop: Boolean = false,
        @Transient val alarmStateRequest: OverviewAlarmStateChangeRequest? = null,
    ) : DashboardRoutePage

    @Serializable
    data object Cameras : DashboardRoutePage

    /**
     * Each field defaults to null, so Timeline() needs no arguments.
     */
    @Serializable
    data class Timeline(
        val expandedEventId: Long? = null,
        val recentAlarm: Boolean? = null,
        val recentRecording: Boolean? = null,
    ) : DashboardRoutePage

    @Serializable
    data object MySystem : DashboardRoutePage
}

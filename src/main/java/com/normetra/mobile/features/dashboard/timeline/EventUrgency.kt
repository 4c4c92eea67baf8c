/*
 * Closed set of urgency categories for timeline events; only Monitored carries a level, and the
 * annotations mark values as stable for Compose.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@Immutable
@Stable
sealed class EventUrgency {

    @Immutable
    data class Monitored(val urgency: EventUrgencyLevel) : EventUrgency()

    @Immutable
    @Stable
    data object Default : EventUrgency()

    @Immutable
    @Stable
    data object AlarmEmergency : EventUrgency()

}

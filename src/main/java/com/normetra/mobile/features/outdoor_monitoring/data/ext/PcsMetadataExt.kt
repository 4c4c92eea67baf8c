/*
 * Classifies the PCS metadata of an event by its alarm state, whether it was dispatched, whether
 * it counts as monitored, and whether it was a person-on-property or common-activity outcome.
 * Every reader accepts null metadata and then treats it as not matching. The monitored check looks
 * at the disposition action first and consults PcsStatus only when no action is set.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.ext

import androidx.compose.runtime.Stable
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.PcsDispositionAction
import com.normetra.mobile.network.yodaservice.responses.PcsMetadata
import com.normetra.mobile.network.yodaservice.responses.PcsStatus

/**
 * Null metadata or a null alarm state string gives UNKNOWN.
 */
@Stable
val PcsMetadata?.alarmState
    get() = this?.alarmState?.let { AlarmState.findByName(it) } ?: AlarmState.UNKNOWN

/**
 * Only the five dispatched actions count, so canceled or agent-handled outcomes give false.
 */
@Stable
val PcsMetadata?.isDispatched: Boolean
    get() = this?.disposition?.action in setOf(
        PcsDispositionAction.DispatchedPolice,
        PcsDispositionAction.DispatchedFire,
        PcsDispositionAction.DispatchedMedical,
        PcsDispositionAction.DispatchedSuspiciousActivity,
        PcsDispositionAction.DispatchedPotentialFire
    )

// Without a disposition action, fall back to the current PCS status.
@Stable
fun PcsMetadata?.isMonitored(): Boolean =
    when (this?.disposition?.action) {
        // For example, no action with status Watch gives true, while no action with a null status
        // gives false.
        null -> this?.status?.isCurrentlyMonitored() ?: false
        in setOf(
            PcsDispositionAction.CanceledRep,
            PcsDispositionAction.CanceledAI,
            PcsDispositionAction.CanceledIntrusionHandled,
            PcsDispositionAction.AgentHandled,
            PcsDispositionAction.DispatchedPolice,
            PcsDispositionAction.DispatchedFire,
            PcsDispositionAction.DispatchedMedical,
            PcsDispositionAction.DispatchedSuspiciousActivity,
            PcsDispositionAction.DispatchedPotentialFire
        ) -> true

        else -> false
    }

/**
 * New, Watch, Verify and FollowUp give true, and any other status gives false.
 */
@Stable
private fun PcsStatus.isCurrentlyMonitored() = when (this) {
    PcsStatus.New -> true
    PcsStatus.Watch -> true
    PcsStatus.Verify -> true
    PcsStatus.FollowUp -> true
    else -> false
}

@Stable
fun PcsMetadata?.isPersonOnPropertyEvent() = this?.disposition?.action ==
        PcsDispositionAction.AgentHandled

/**
 * True for CanceledRep or CanceledAI only, so CanceledIntrusionHandled does not count.
 */
@Stable
fun PcsMetadata?.isCommonActivityEvent() = this?.disposition?.action ==
        PcsDispositionAction.CanceledRep ||
        this?.disposition?.action == PcsDispositionAction.CanceledAI

/*
 * Defines a closed set of status cases for the dashboard overview. Cases with no payload are
 * singleton objects, and the rest are data classes carrying an instant, an event id, alarm
 * details, a sensor count or an event. Because the class is sealed, a `when` over it can be
 * exhaustive with no else branch.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.services.socketlink.Event
import java.time.Duration
import java.time.Instant

/**
 * Variants of the system status information shown on the dashboard overview.
 */
sealed class SystemStatusInfoVariant {
    /**
     * Built without arguments, each of these two types holds Instant.EPOCH, and data-class
     * equality makes two such default values compare equal.
     */
    data class Loading(val instant: Instant = Instant.EPOCH, val message: Int? = null) : SystemStatusInfoVariant()
    data class Salutation(val instant: Instant = Instant.EPOCH, val completed: Boolean = false) : SystemStatusInfoVariant()

    object BaseStationLegacy : SystemStatusInfoVariant()
    object BaseStationPowerOutage : SystemStatusInfoVariant()
    object NoLinkToDispatch : SystemStatusInfoVariant()
    object BaseStationOffline : SystemStatusInfoVariant()
    object MissingPoliceDispatch : SystemStatusInfoVariant()
    object EverythingIsOk : SystemStatusInfoVariant()

    /**
     * The elapsed time is passed in as a ready Duration; nothing here derives it from an instant.
     */
    data class AlarmOngoing(
        val eventId: Long,
        val name: String,
        val description: String,
        val elapsedTime: Duration
    ) : SystemStatusInfoVariant()

    data class AlarmRecently(val eventId: Long) : SystemStatusInfoVariant()
    data class AlarmCountDown(val eventId: Long, val name: String, val description: String) : SystemStatusInfoVariant()
    data class OpenEntrySensors(val count: Int) : SystemStatusInfoVariant()
    data class OfflineSensors(val count: Int) : SystemStatusInfoVariant()
    data class LowBatterySensors(val count: Int) : SystemStatusInfoVariant()
    /**
     * The event is nullable, so this case can be built with no Event attached.
     */
    data class OutdoorEmergencyReported(val event: Event?) : SystemStatusInfoVariant()
}

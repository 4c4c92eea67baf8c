/*
 * Turns each socket Event into a stored location update. It reads the current sid once and lets
 * the repository pick the matching LocationDetails. It then applies an alarm-state or power-outage
 * change chosen by event type, marks the location not offline when activityState is set, and
 * writes the result back through repository.update. An event that matches no location is dropped.
 */
package com.normetra.mobile.data.repositories.location

import com.normetra.mobile.data.models.extensions.updateAlarmState
import com.normetra.mobile.data.models.extensions.updateLocationOffline
import com.normetra.mobile.data.models.extensions.updatePowerOutage
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.services.socketlink.Event
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

/** Applies incoming alarm and power events to the matching location and stores the result. */
internal class MonitorAlarmEventsCollector(
    private val repository: LocationDetailsRepositoryImpl
) : FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        val sid = value.sid
        val currentSid = repository.sidRepository.sidFlow.firstOrNull()
        // sid!! throws when the event carries no sid, so such events never reach the lookup.
        val locationDetails: LocationDetails? = repository.determineLocation(sid!!, currentSid)

        locationDetails?.let { ld ->
            val eventType = value.eventType
            val alarmUpdatedLocation = when {
                eventType in LocationDetailsRepositoryImpl.ALARM_STATE_EVENT_TYPES -> ld.updateAlarmState(value)
                eventType in LocationDetailsRepositoryImpl.POWER_OUTAGE_EVENT_TYPES -> ld.updatePowerOutage(value)
                else -> null
            }
            // An event type in neither set leaves the location as it was, apart from the offline
            // flag below.
            val updatedLocation = alarmUpdatedLocation ?: ld
            val results = if (value.activityState != null) {
                updatedLocation.updateLocationOffline(false)
            } else {
                updatedLocation
            }
            repository.update(results)
        }
    }
}

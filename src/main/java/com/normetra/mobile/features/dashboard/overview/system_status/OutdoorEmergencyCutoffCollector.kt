/*
 * Reduces each event list to the outdoor emergency alarm, if any, found among its leading recent
 * events, and passes that event or null downstream.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.network.yodaservice.enums.EventCid
import com.normetra.mobile.services.socketlink.Event
import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector

class OutdoorEmergencyCutoffCollector(
    private val downstream: FlowCollector<Event?>,
    private val viewModel: SystemStatusInfoViewModel,
) : FlowCollector<List<Event>> {

    override suspend fun emit(value: List<Event>) {
        // Events at or before this instant no longer count as recent; the cutoff is now minus
        // RECENT_OUTDOOR_ALARM_AGE.
        val cutoffTime = viewModel.clock.instant().minus(SystemStatusInfoViewModel.RECENT_OUTDOOR_ALARM_AGE)
        val recentEvents = arrayListOf<Event>()
        val iterator = value.iterator()
        // Collect leading events until the first one at or before the cutoff
        while (iterator.hasNext()) {
            val event = iterator.next()
            if (Instant.ofEpochSecond(event.timestamp).isAfter(cutoffTime)) {
                recentEvents.add(event)
            } else {
                // Every event after the first old one is skipped, even a newer one, so only the
                // leading run is searched.
                break
            }
        }
        // find returns the first match in list order, or null when no recent event has the
        // emergency cid, and that null is still emitted.
        val recentAlarm = recentEvents.find {
            it.eventCid == EventCid.ODMON_EMERGENCY
        }
        downstream.emit(recentAlarm)
    }
}

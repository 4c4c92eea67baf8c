/*
 * Feeds the collector the outdoor emergency events for a location, or a single null when the
 * location is missing or outdoor monitoring is inactive.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.features.outdoor_monitoring.data.ext.isOutdoorMonitoringActive
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

private suspend fun SystemStatusInfoViewModel.emitOutdoorEmergencyEvents(
    collector: FlowCollector<Any?>,
    locationDetails: LocationDetails?
) {
    collector.emitAll(
        if (locationDetails != null && locationDetails.isOutdoorMonitoringActive) {
            // transformLatest cancels the previous inner emission whenever camerasFlow sends a new
            // camera list, so only events built from the latest cameras are emitted.
            devicesRepository.camerasFlow.transformLatest {
                emitAll(outdoorEmergencyEvent(false, it, this@emitOutdoorEmergencyEvents, locationDetails))
            }
        } else {
            flowOf(null)
        }
    )
}

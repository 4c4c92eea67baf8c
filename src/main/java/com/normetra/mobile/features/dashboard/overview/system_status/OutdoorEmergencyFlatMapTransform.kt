/*
 * For each event list, chooses between the view model's cutoff-time emergency flow and a single
 * null, depending on whether outdoor coverage is active for the location.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.services.socketlink.Event
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class OutdoorEmergencyFlatMapTransform(
    private val viewModel: SystemStatusInfoViewModel,
    private val locationDetails: LocationDetails,
) {

    suspend fun FlowCollector<Event?>.transform(
        list: List<Event>,
    ) {
        val flow = when (viewModel.isOutdoorCoverageActive(locationDetails, list)) {
            true -> viewModel.outdoorEmergencyEventInCutoffTime()
            false -> flowOf(null)
        }
        // emitAll returns only when the chosen flow completes; the null branch completes after one
        // item.
        emitAll(flow)
    }
}

/*
 * Maps each location to a flag that says whether it qualifies for outdoor monitoring.
 */
package com.normetra.mobile.features.media.video.recorded_player

import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

import kotlinx.coroutines.flow.FlowCollector

class SpecialMapCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<LocationDetails?> {
    override suspend fun emit(value: LocationDetails?) {
        // A null location yields false, and comparing with true turns the safe-call result into a
        // plain Boolean.
        downstream.emit(value?.isLocationEligibleForOutDoorMonitoring() == true)
    }
}

/*
 * Turns a flow of nullable location details into a non-null flow, keeping only entries that pass
 * LocationDetailsFilterCollector.
 */
package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.network.yodaservice.responses.LocationDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationDetailsFilterFlow(private val source: Flow<LocationDetails?>): Flow<LocationDetails> {
    override suspend fun collect(collector: FlowCollector<LocationDetails>) {
        // Each collect call collects the source again, with a new filtering collector around the
        // caller's collector.
        source.collect(LocationDetailsFilterCollector(collector))
    }
}

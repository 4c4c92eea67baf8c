/*
 * Exposes a location stream as outdoor-monitoring eligibility flags, one flag per upstream value.
 */
package com.normetra.mobile.features.media.video.recorded_player

import com.normetra.mobile.network.yodaservice.responses.LocationDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialMapFlow(private val upstream: Flow<LocationDetails?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Upstream is collected afresh for every collector, with no caching.
        upstream.collect(SpecialMapCollector(collector))
    }
}

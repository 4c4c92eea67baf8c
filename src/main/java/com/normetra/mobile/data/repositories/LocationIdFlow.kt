/*
 * Turns a flow of optional LocationDetails into a flow of optional location ids. Each collect call
 * collects the source once through a LocationIdCollector.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationIdFlow(
    private val sourceFlow: Flow<LocationDetails?>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        sourceFlow.collect(
            LocationIdCollector(
                collector
            )
        )
    }
}

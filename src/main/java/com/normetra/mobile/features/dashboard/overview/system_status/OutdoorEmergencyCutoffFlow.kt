/*
 * Wraps a flow of event lists so each list reaches the collector as its recent outdoor emergency
 * event or null, via OutdoorEmergencyCutoffCollector.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.services.socketlink.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OutdoorEmergencyCutoffFlow(
    private val source: Flow<List<Event>>,
    private val viewModel: SystemStatusInfoViewModel,
) : Flow<Event?> {

    override suspend fun collect(collector: FlowCollector<Event?>) {
        source.collect(
            OutdoorEmergencyCutoffCollector(collector, viewModel)
        )
    }
}

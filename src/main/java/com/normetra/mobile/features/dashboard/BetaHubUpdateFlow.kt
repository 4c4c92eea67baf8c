/*
 * Turns a beta hub response flow into a Boolean flow; each collect call starts its own collection
 * of the source through a new BetaHubUpdateCollector.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.data.repositories.betahub.BetaHubNetworkResponse
import com.normetra.mobile.data.repositories.betahub.data.BetaProgramSummaryLocal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BetaHubUpdateFlow(
    private val source: Flow<BetaHubNetworkResponse<List<BetaProgramSummaryLocal>>>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BetaHubUpdateCollector(collector))
    }
}

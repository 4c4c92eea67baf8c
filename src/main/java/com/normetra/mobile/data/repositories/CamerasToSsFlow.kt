/*
 * Exposes a PbCamera list flow as an SsCamera list flow. Each collect call collects the source
 * once, and a CamerasToSsCollector converts every list before it reaches the caller.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.data.PbCamera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CamerasToSsFlow(
    private val sourceFlow: Flow<List<PbCamera>>
) : Flow<List<SsCamera>> {

    override suspend fun collect(collector: FlowCollector<List<SsCamera>>) {
        sourceFlow.collect(
            CamerasToSsCollector(collector)
        )
    }
}

/*
 * Exposes a PbDevices flow as a flow of sensor lists. Each collect call collects the source once,
 * and SensorsV3Collector extracts the list from every value.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.datastore.PbDevices
import com.normetra.mobile.network.data.PbSensorV3
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SensorsV3Flow(
    private val sourceFlow: Flow<PbDevices>
) : Flow<List<PbSensorV3>> {

    override suspend fun collect(collector: FlowCollector<List<PbSensorV3>>) {
        sourceFlow.collect(
            SensorsV3Collector(collector)
        )
    }
}

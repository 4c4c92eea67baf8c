/*
 * Forwards the sensorsV3List of each emitted PbDevices, so downstream receives one sensor list per
 * devices value, in arrival order.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.datastore.PbDevices
import com.normetra.mobile.network.data.PbSensorV3
import kotlinx.coroutines.flow.FlowCollector

class SensorsV3Collector(
    private val collector: FlowCollector<List<PbSensorV3>>
) : FlowCollector<PbDevices> {

    override suspend fun emit(value: PbDevices) {
        collector.emit(value.sensorsV3List)
    }
}

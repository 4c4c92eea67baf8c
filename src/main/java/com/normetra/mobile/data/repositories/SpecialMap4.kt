package com.normetra.mobile.data.repositories

import com.normetra.mobile.datastore.PbDevices
import com.normetra.mobile.network.data.PbSensorV2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each [PbDevices] emitted by [flow] to its v2 sensor list. */
class SpecialMap4(val flow: Flow<PbDevices>) : Flow<List<PbSensorV2>> {
    /**
     * Collection is cold: each collect call subscribes to the upstream flow anew, and every
     * upstream value is forwarded as one list.
     */
    override suspend fun collect(collector: FlowCollector<List<PbSensorV2>>) {
        flow.collect(SpecialMap4Collector(collector))
    }
}

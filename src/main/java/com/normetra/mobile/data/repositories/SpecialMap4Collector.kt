/*
 * Casts each incoming value to PbDevices and passes its sensorsV2List to the wrapped collector; a
 * value of any other type makes the cast throw.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.datastore.PbDevices
import com.normetra.mobile.network.data.PbSensorV2
import kotlinx.coroutines.flow.FlowCollector

class SpecialMap4Collector<T>(val collector: FlowCollector<List<PbSensorV2>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as PbDevices).sensorsV2List)
    }
}

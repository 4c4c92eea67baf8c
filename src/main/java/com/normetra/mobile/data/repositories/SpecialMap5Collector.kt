/*
 * Casts each incoming value to PbDevices, reads its sensorsSynced as epoch seconds and passes the
 * resulting Instant to the wrapped collector.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.datastore.PbDevices
import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector

class SpecialMap5Collector<T>(val collector: FlowCollector<Instant>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(Instant.ofEpochSecond((value as PbDevices).sensorsSynced))
    }
}

package com.normetra.mobile.data.repositories

import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.normetra.mobile.datastore.PbDevices

/** Maps each [PbDevices] emitted by [flow] to the instant its sensors were synced. */
class SpecialMap5(val flow: Flow<PbDevices>) : Flow<Instant> {
    /**
     * Each collect subscribes to the upstream flow anew and forwards one Instant per upstream
     * value.
     */
    override suspend fun collect(collector: FlowCollector<Instant>) {
        flow.collect(SpecialMap5Collector(collector))
    }
}

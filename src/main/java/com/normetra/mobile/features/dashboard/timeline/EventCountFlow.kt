package com.normetra.mobile.features.dashboard.timeline

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each list emitted by the source to its size. */
internal class EventCountFlow(private val source: Flow<List<*>>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each upstream list yields exactly one size in the same order, with no deduplication.
        source.collect(ListSizeCollector(collector))
    }
}

package com.normetra.mobile.features.dashboard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

//.sister class of `StandardEventFilterCollector`.
//.This class wraps the upstream flow, while the
//.StandardEventFilterCollector does the filtering
//.during collection.
class StandardEventFilterFlow(private val upstream: Flow<Any>): Flow<Any?> {

    /**
     * Upstream items are non-null, yet the output is typed Any?, so collectors still see a
     * nullable type.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        //.collect the flow from the upstream and pass it to the filtering collector
        upstream.collect(StandardEventFilterCollector<Any>(collector))
    }
}

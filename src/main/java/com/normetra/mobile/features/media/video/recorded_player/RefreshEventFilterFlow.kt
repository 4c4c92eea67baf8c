/*
 * Wraps an event stream so that collecting it filters events through the predicate, working like a
 * hand-written filter operator.
 */
package com.normetra.mobile.features.media.video.recorded_player

import com.normetra.mobile.services.socketlink.Event

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshEventFilterFlow(private val upstream: Flow<Event>, private val predicate: (Event) -> Boolean) : Flow<Event> {
    override suspend fun collect(collector: FlowCollector<Event>) {
        // Nothing runs until collect is called, and each call collects upstream afresh.
        upstream.collect(RefreshEventFilterCollector(collector, predicate))
    }
}

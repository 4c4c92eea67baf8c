/*
 * Turns a stream of repository states into a stream of the event whose id equals numericEventId,
 * skipping states that lack it.
 */
package com.normetra.mobile.features.media.video.recorded_player

import com.normetra.mobile.data.repositories.EventsRepositoryState
import com.normetra.mobile.services.socketlink.Event

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MonitorEventMapNotNullFlow(private val upstream: Flow<EventsRepositoryState>, private val numericEventId: Long) : Flow<Event> {
    override suspend fun collect(collector: FlowCollector<Event>) {
        // Each collect call starts a new upstream collection, so nothing is shared or cached
        // between collectors.
        upstream.collect(MonitorEventMapNotNullCollector(collector, numericEventId))
    }
}

/*
 * Forwards only the events for which the predicate returns true, and silently drops the rest.
 */
package com.normetra.mobile.features.media.video.recorded_player

import com.normetra.mobile.services.socketlink.Event

import kotlinx.coroutines.flow.FlowCollector

class RefreshEventFilterCollector<T : Event>(
    private val downstream: FlowCollector<Event>,
    private val predicate: (Event) -> Boolean
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The predicate runs once per event, before anything reaches downstream.
        if(predicate.invoke(value)){
            downstream.emit(value)
        }
    }
}

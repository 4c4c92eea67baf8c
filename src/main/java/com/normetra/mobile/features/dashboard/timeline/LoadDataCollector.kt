package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.data.repositories.EventsRepositoryState
import kotlinx.coroutines.flow.FlowCollector

/** Reloads the timeline data whenever the events repository state changes. */
internal class LoadDataCollector(private val model: TimelineViewModel) : FlowCollector<EventsRepositoryState> {

    override suspend fun emit(value: EventsRepositoryState) {
        // The emitted state is ignored; any change triggers a reload with the flag set to true.
        model.loadData(true)
    }
}

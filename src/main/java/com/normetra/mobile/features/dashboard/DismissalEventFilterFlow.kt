package com.normetra.mobile.features.dashboard

import com.normetra.mobile.features.dashboard.DashboardMainContentViewModel.AlarmScreenDismissalEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow wrapper that filters out non-dismissal alarm screen events before downstream collection.
internal class DismissalEventFilterFlow(
    private val upstream: Flow<AlarmScreenDismissalEvent>,
) : Flow<AlarmScreenDismissalEvent> {
    override suspend fun collect(collector: FlowCollector<AlarmScreenDismissalEvent>) {
        // Filtering happens per collector; each collect re-collects upstream with a new filter.
        upstream.collect(DismissalEventFilter(collector))
    }
}

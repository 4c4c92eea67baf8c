/*
 * Calls model.refreshTimeline for each Unit emitted, so the upstream flow acts as a refresh
 * signal.
 */
package com.normetra.mobile.features.dashboard.timeline

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshTimelineCollector(
    private val model: TimelineViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.refreshTimeline()
    }
}

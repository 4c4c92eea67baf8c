package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.network.data.PbCamera

import kotlinx.coroutines.flow.FlowCollector

// Replaces every incoming camera list with the system id.
class DashboardCamerasViewModelWakeUpCamerasMapCollector
(
    private val collector: FlowCollector<String>,
    private val sid: String,
) : FlowCollector<List<PbCamera>> {
    // The list contents are ignored, so one emission in means exactly one sid out, even for an
    // empty list.
    override suspend fun emit(value: List<PbCamera>) {
        collector.emit(sid)
    }
}

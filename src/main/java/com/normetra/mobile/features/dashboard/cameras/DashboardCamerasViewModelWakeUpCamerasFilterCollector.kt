package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.network.data.PbCamera

import kotlinx.coroutines.flow.FlowCollector

// Passes a camera list on only when at least one of its cameras can be woken up.
class DashboardCamerasViewModelWakeUpCamerasFilterCollector
(
    private val collector: FlowCollector<List<PbCamera>>,
) : FlowCollector<List<PbCamera>> {
    override suspend fun emit(value: List<PbCamera>) {
        // An empty list, or one where no camera can wake up, is dropped and never reaches the
        // downstream collector.
        if (value.firstOrNull { it.canWakeUp() } != null) collector.emit(value)
    }
}

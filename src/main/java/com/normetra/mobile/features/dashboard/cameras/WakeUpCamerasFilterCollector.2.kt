package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.network.data.PbCamera

import kotlinx.coroutines.flow.FlowCollector

internal class WakeUpCamerasFilterCollector(
    private val downstream: FlowCollector<List<PbCamera>>,
    private val sid: String
) : FlowCollector<List<PbCamera>> {
    // Passes on only camera lists that contain the camera with this sid
    override suspend fun emit(value: List<PbCamera>) {
        // An empty list or one with no camera of this sid is skipped; the whole list, not just the
        // match, goes downstream.
        if (value.firstOrNull { it.sid == sid } != null) {
            downstream.emit(value)
        }
    }
}

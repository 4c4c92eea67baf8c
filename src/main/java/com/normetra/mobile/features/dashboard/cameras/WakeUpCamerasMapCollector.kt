package com.normetra.mobile.features.dashboard.cameras

import kotlinx.coroutines.flow.FlowCollector

internal class WakeUpCamerasMapCollector(
    private val downstream: FlowCollector<String>,
    private val sid: String
) : FlowCollector<Any?> {
    // Replaces every upstream value with the camera sid
    override suspend fun emit(value: Any?) {
        // The upstream value is ignored entirely, including null, so nothing is filtered out.
        downstream.emit(sid)
    }
}

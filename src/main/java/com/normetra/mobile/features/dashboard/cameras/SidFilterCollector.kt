/*
 * Forwards a UI state downstream only when its sid equals the sid this collector was built with.
 */
package com.normetra.mobile.features.dashboard.cameras

import kotlinx.coroutines.flow.FlowCollector

class SidFilterCollector(
    private val collector: FlowCollector<DashboardCamerasUiState>,
    private val sid: String
) : FlowCollector<DashboardCamerasUiState> {
    override suspend fun emit(value: DashboardCamerasUiState) {
        // Uses exact string equality; every non-matching state is dropped.
        if(value.sid == sid) collector.emit(value)
    }
}

/*
 * Limits a stream of camera dashboard UI states to those for one sid, using SidFilterCollector.
 */
package com.normetra.mobile.features.dashboard.cameras

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SidFilterFlow(private val source: Flow<DashboardCamerasUiState>, private val sid: String): Flow<DashboardCamerasUiState> {
    override suspend fun collect(collector: FlowCollector<DashboardCamerasUiState>) {
        // Each collect call collects the source again, with a new filter bound to this sid.
        source.collect(SidFilterCollector(collector,sid))
    }
}

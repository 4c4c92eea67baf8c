/*
 * Wraps a camera-list flow so that each list is replaced by the fixed sid given at construction,
 * once per list, whatever the list contains.
 */
package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.network.data.PbCamera

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DashboardCamerasViewModelWakeUpCamerasMapFlow(
    private val flow: Flow<List<PbCamera>>,
    private val sid: String,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(DashboardCamerasViewModelWakeUpCamerasMapCollector(collector, sid))
    }
}

/*
 * Wraps a camera-list flow so that only lists containing at least one camera that can wake up
 * reach the collector; all other lists are dropped.
 */
package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.network.data.PbCamera

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DashboardCamerasViewModelWakeUpCamerasFilterFlow(
    private val flow: Flow<List<PbCamera>>
) : Flow<List<PbCamera>> {
    override suspend fun collect(collector: FlowCollector<List<PbCamera>>) {
        flow.collect(DashboardCamerasViewModelWakeUpCamerasFilterCollector(collector))
    }
}

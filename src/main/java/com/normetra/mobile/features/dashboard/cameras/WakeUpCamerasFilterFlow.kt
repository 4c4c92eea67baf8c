/*
 * Cold flow over camera lists: each collect sends upstream lists through a
 * WakeUpCamerasFilterCollector bound to one sid, which decides what reaches the downstream
 * collector.
 */
package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.network.data.PbCamera

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WakeUpCamerasFilterFlow(
    private val upstream: Flow<List<PbCamera>>,
    private val sid: String
) : Flow<List<PbCamera>> {
    override suspend fun collect(collector: FlowCollector<List<PbCamera>>) {
        upstream.collect(WakeUpCamerasFilterCollector(collector, sid))
    }
}

/*
 * Builds a one-shot chain from the repository's camera lists. The first list that passes the sid
 * filter runs through the view model's own filter and map stages, and their output is forwarded.
 */
package com.normetra.mobile.features.dashboard.cameras

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.take

internal class WakeUpCamerasFlatMapLatest2(
    private val viewModel: DashboardCamerasViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<String>, sid: String) {
        // take(1) stops collecting the repository after the first matching list, so at most one
        // list continues down the chain.
        WakeUpCamerasFilterFlow(viewModel.devicesRepository.camerasFlow, sid).take(1)
            .let { DashboardCamerasViewModelWakeUpCamerasFilterFlow(it) }
            .let { DashboardCamerasViewModelWakeUpCamerasMapFlow(it, sid) }
            .let { collector.emitAll(it) }
    }
}

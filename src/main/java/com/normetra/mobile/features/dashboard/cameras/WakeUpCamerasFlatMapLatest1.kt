/*
 * Forwards the sid into the collector once for every value of the view model's wakeUpCamerasFlow,
 * suspending until that flow completes.
 */
package com.normetra.mobile.features.dashboard.cameras

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class WakeUpCamerasFlatMapLatest1(
    private val viewModel: DashboardCamerasViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<String>, sid: String) {
        WakeUpCamerasMapFlow(viewModel.wakeUpCamerasFlow, sid).let { collector.emitAll(it) }
    }
}

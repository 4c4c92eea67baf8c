package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.analytics.AnalyticsEvent

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class TraceCameraListUsableCollector(
    private val viewModel: DashboardCamerasViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Waits for the first UI state that passes the filter for this value
        SidFilterFlow(viewModel.uiState, value).first()
        // Runs only after a matching state arrives; first() suspends until then, so a value whose
        // filter never passes never logs usability.
        viewModel.viewTracer.logViewUsable(AnalyticsEvent.Camera_List_Usable)
    }
}

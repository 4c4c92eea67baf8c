/*
 * Forwards a value only when it is true and the view model's use case also allows the enrollment
 * panel. False values skip the use case call entirely.
 */
package com.normetra.mobile.features.dashboard.timeline

import kotlinx.coroutines.flow.FlowCollector

internal class OdmonEnrollmentPanelFilterCollector(
    private val collector: FlowCollector<Boolean>,
    private val viewModel: TimelineViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (!value) {
            return
        }
        if (viewModel.canShowOdmonEnrollmentPanelUseCase()) {
            collector.emit(value)
        }
    }
}

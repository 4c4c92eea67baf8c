/*
 * Queues a ShowOdmonEnrollmentPanel UI event on the view model's state for each Boolean it
 * receives and ignores the value, so any filtering must happen before it.
 */
package com.normetra.mobile.features.dashboard.timeline

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class OdmonEnrollmentPanelCollector(
    private val viewModel: TimelineViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        viewModel._uiState.update {
            it.copy(
                localUiEvents = it.localUiEvents + TimelineUiEvents.ShowOdmonEnrollmentPanel
            )
        }
    }
}

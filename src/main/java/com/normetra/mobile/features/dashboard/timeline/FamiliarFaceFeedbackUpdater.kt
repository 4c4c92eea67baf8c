/*
 * Turns a show-or-hide decision into a one-off UI event appended to the view model's localUiEvents
 * list: true queues ShowFamiliarFaceFeedback, false queues DismissFamiliarFacePanel.
 */
package com.normetra.mobile.features.dashboard.timeline

import kotlinx.coroutines.flow.update

internal class FamiliarFaceFeedbackUpdater(
    private val viewModel: TimelineViewModel
) {

    suspend operator fun invoke(shouldShowPanel: Boolean) {
        if (shouldShowPanel) {
            // update reapplies the copy to the latest state, so events appended at the same time
            // are kept.
            viewModel._uiState.update {
                it.copy(
                    localUiEvents = it.localUiEvents + TimelineUiEvents.ShowFamiliarFaceFeedback
                )
            }
        } else {
            viewModel._uiState.update {
                it.copy(
                    localUiEvents = it.localUiEvents + TimelineUiEvents.DismissFamiliarFacePanel
                )
            }
        }
    }

}

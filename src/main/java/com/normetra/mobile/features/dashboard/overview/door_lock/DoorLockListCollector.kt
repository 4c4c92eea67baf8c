/*
 * Receives lock lists for the view model: a null list resets its door-lock state, and any other
 * list is handed to onLocksChanged.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock

import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import kotlinx.coroutines.flow.FlowCollector

internal class DoorLockListCollector(
    private val viewModel: DoorLockCardViewModel
) : FlowCollector<List<SsDoorLockResponse>?> {

    override suspend fun emit(locks: List<SsDoorLockResponse>?) {
        // Null resets the UI state to defaults and empties the cached responses. It cancels every
        // pending job before clearing the map, so no job is left running untracked.
        if (locks == null) {
            viewModel._uiState.value = DoorLockCardUiState()
            viewModel.doorLockResponseList.clear()
            for (job in viewModel.pendingJob.values) {
                job.cancel()
            }
            viewModel.pendingJob.clear()
        } else {
            viewModel.onLocksChanged(locks)
        }
    }
}

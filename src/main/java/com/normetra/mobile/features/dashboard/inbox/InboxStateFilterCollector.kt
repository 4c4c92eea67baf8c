package com.normetra.mobile.features.dashboard.inbox

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

class InboxStateFilterCollector(
    private val collector: FlowCollector<InboxUiState>,
    private val uiState: State<InboxUiState>,
) : FlowCollector<InboxUiState> {
    /**
     * The check reads the current state, not the emitted value, so emissions arriving during
     * loading are dropped, not queued.
     */
    override suspend fun emit(value: InboxUiState) {
        // Only forward emissions once the current state has finished loading.
        if (!uiState.value.isLoading) {
            collector.emit(value)
        }
    }
}

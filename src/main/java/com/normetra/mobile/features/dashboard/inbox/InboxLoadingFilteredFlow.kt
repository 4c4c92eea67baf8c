/*
 * Passes on inbox states from upstream only while the current Compose uiState is not loading; the
 * others are dropped, not delayed.
 */
package com.normetra.mobile.features.dashboard.inbox

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Suppresses upstream emissions while the current uiState is loading.
class InboxLoadingFilteredFlow(
    private val upstream: Flow<InboxUiState>,
    private val uiState: State<InboxUiState>,
) : Flow<InboxUiState> {
    override suspend fun collect(collector: FlowCollector<InboxUiState>) {
        // The loading check runs at each emission, not once when collection starts.
        upstream.collect(InboxStateFilterCollector(collector, uiState))
    }
}

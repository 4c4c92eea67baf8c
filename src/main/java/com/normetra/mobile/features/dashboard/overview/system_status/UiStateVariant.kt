/*
 * Feeds the collector the loading variant, wrapped as UI state, while loading; otherwise it feeds
 * the already calculated variant flow unchanged.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

private suspend fun SystemStatusInfoViewModel.emitUiStateVariant(
    loadingState: FlowCollector<Any?>,
    isLoading: Boolean
) {
    loadingState.emitAll(
        if (isLoading) {
            loadingVariant().map(::SystemStatusInfoUiState)
        } else {
            calculatedVariant
        }
    )
}

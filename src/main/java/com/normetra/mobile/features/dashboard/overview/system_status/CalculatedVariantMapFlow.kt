/*
 * Wraps every upstream variant in a SystemStatusInfoUiState, one state per variant, with no
 * filtering or reordering.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CalculatedVariantMapFlow(
    private val upstream: Flow<SystemStatusInfoVariant>
) : Flow<SystemStatusInfoUiState> {

    override suspend fun collect(collector: FlowCollector<SystemStatusInfoUiState>) {
        // A new state object is built even when a variant repeats.
        upstream.collect { value ->
            collector.emit(SystemStatusInfoUiState(value))
        }
    }
}

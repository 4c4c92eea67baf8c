/*
 * Maps each upstream variant to a SystemStatusInfoUiState, the same one-to-one wrapping that
 * CalculatedVariantMapFlow performs, keeping upstream order.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CalculatedVariantMapFlowSecond(
    private val upstream: Flow<SystemStatusInfoVariant>
) : Flow<SystemStatusInfoUiState> {

    override suspend fun collect(collector: FlowCollector<SystemStatusInfoUiState>) {
        // The emit call suspends until downstream accepts, so the collector paces upstream.
        upstream.collect { value ->
            collector.emit(SystemStatusInfoUiState(value))
        }
    }
}

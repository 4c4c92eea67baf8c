/*
 * Wraps the permission state flow, mapping each value to a UiState through UiStateCollector when
 * collected.
 */
package com.normetra.mobile.feature.bluetooth_permission

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UiStateFlow(
    private val upstream: Flow<BluetoothPermissionState>,
    private val model: BluetoothPermissionViewModel
) : Flow<UiState> {

    override suspend fun collect(collector: FlowCollector<UiState>) {
        upstream.collect(UiStateCollector(collector, model))
    }
}

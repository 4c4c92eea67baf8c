/*
 * Screen state for the lock update flow, holding events in pendingEvents, empty by default.
 */
package com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update

data class LockUpdateUiState(
    val isLoading: Boolean,
    val isRemoteCalibrationSupported: Boolean,
    val pendingEvents: List<LockUpdateUiEvent> = emptyList()
)

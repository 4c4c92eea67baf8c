/*
 * Holds the loading flag and a list of events, empty by default.
 */
package com.normetra.mobile.features.dashboard.overview.pin_unlock

data class PinUnlockUiState(
    val isLoading: Boolean,
    val pendingEvents: List<PinUnlockUiEvent> = listOf()
)

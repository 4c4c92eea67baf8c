/*
 * Holds the screen's loading flag and its queue of unhandled events.
 */
package com.normetra.mobile.features.settings.monitoring

data class LegacyQaOptInUiState(
    val isLoading: Boolean = false,
    val uiEvent: List<LegacyQaOptInUiEvent> = emptyList(),
)

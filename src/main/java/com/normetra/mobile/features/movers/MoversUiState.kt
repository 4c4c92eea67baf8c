package com.normetra.mobile.features.movers

/**
 * Screen state: a loading flag, the URL to show or null, and events waiting to be handled.
 */
data class MoversUiState(
    val isLoading: Boolean = false,
    val url: String? = null,
    val events: List<MoversUiEvent> = emptyList()
)

/*
 * Screen state holding a loading flag, an optional URL and pending one-off events.
 */
package com.normetra.mobile.features.reactivation

data class ReactivationUiState(
    val isLoading: Boolean = false,
    val url: String? = null,
    val events: List<ReactivationUiEvent> = emptyList(),
)

/*
 * Either Loading with no data, or Loaded with cards (default empty) and a reorder-dialog flag
 * (default false).
 */
package com.normetra.mobile.features.dashboard.overview2

sealed interface OverviewV2UiState {
    data object Loading : OverviewV2UiState
    data class Loaded(
        val cards: List<OverviewCard> = listOf(),
        val showReorderDialog: Boolean = false,
    ) : OverviewV2UiState
}

/*
 * Adult and child counts plus load, save and refresh flags. The defaults mean loading, with zero
 * people and no events pending.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.people_at_location

data class PeopleAtLocationUiState(
    val isErrorLoading: Boolean = false,
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val isRefreshing: Boolean = false,
    val numAdults: Int = 0,
    val numChildren: Int = 0,
    val uiEvents: List<PeopleAtLocationUiEvent> = emptyList()
)

/*
 * UI state for practice mode management, which defaults to opt-in, not loading and an empty event
 * list.
 */
package com.normetra.mobile.features.settings.location.practice_mode

data class PracticeModeManagementUiState(
    val state: PracticeModeState = PracticeModeState.OptIn(),
    val isLoading: Boolean = false,
    val uiEvents: List<PracticeModeUiEvent> = listOf(),
)

/*
 * Immutable safe-word screen state that pairs the load, save and refresh flags with the word and a
 * list of SafeWordUiEvent values.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.safeword

data class SafeWordUiState(
    val isErrorLoading: Boolean = false,
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val isRefreshing: Boolean = false,
    val safeWord : String = "",
    val uiEvents: List<SafeWordUiEvent> = emptyList(),
)

/*
 * Immutable checklist screen snapshot whose event list starts empty unless events are passed in.
 */
package com.normetra.mobile.features.checklist

data class ChecklistUiState(
    val isLoading: Boolean,
    val completionState: ChecklistCompletionState,
    val checklistItems: List<ChecklistItemData>,
    val uiEvents: List<ChecklistUiEvent> = emptyList(),
)

/*
 * Immutable screen state for editing a property name.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.property_name

/**
 * The defaults start in the loading state with an empty name and no events.
 */
data class EditPropertyUiState(
    val isErrorLoading: Boolean = false,
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val isRefreshing: Boolean = false,
    val propertyName: String = "",
    val uiEvents: List<EditPropertyNameUiEvent> = emptyList(),
)

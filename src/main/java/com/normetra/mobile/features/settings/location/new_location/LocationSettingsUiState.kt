/*
 * Represents the location settings screen as one of three states: error, loading, or loaded.
 */
package com.normetra.mobile.features.settings.location.new_location

sealed class LocationSettingsUiState {
    data object Error  : LocationSettingsUiState()

    /**
     * Events default to an empty list.
     */
    data class Loaded(
        val locationSettingsUiStateData: LocationSettingsUiStateData,
        val event: List<EditLocationSettingsUiEvent> = emptyList()

    ) : LocationSettingsUiState()

    data object Loading : LocationSettingsUiState()
}

/*
 * Immutable state holder whose defaults describe a load still under way, with empty text, no error
 * and no pending events.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.additional_info

data class AdditionalInfoUiState(
    val isErrorLoading: Boolean = false,
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val isRefreshing: Boolean = false,
    val additionalInfo: String = "",
    val uiEvents: List<AdditionalInfoUiEvent> = emptyList()
)

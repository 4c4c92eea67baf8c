/*
 * Names two save outcomes, carried as a list in AdditionalInfoUiState.uiEvents.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.additional_info

sealed class AdditionalInfoUiEvent {
    data object OnSaveSuccess : AdditionalInfoUiEvent()
    data object OnSaveFailed : AdditionalInfoUiEvent()

}

/*
 * One-shot save outcomes that the view model queues in uiEvents until the screen acknowledges
 * them.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.property_name

sealed class EditPropertyNameUiEvent {
    data object OnSaveFailed: EditPropertyNameUiEvent()
    data object OnSaveSuccess: EditPropertyNameUiEvent()
}

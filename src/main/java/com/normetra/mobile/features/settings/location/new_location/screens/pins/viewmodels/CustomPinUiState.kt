/*
 * Holds optional PIN settings data and a UI state, starting as null and LOADING.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.pins.viewmodels

data class CustomPinUiState(
    val pinSettingsData: PinsSettingsData? = null,
    val uiState: UiState = UiState.LOADING
)

/*
 * Load phases PinsViewModel stores in CustomPinUiState: LOADING or REFRESHING first, then LOADED
 * or ERROR.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.pins.viewmodels

enum class UiState {
    /**
     * REFRESHING replaces LOADING when loadPinGroup is called with refresh true.
     */
    LOADING, REFRESHING, ERROR, LOADED
}

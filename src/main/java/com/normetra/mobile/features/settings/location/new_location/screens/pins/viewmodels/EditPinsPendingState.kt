package com.normetra.mobile.features.settings.location.new_location.screens.pins.viewmodels

/**
 * Models the state of the PINs that are being edited.
 */
enum class EditPinsPendingState {
    /**
     * The initial state. The UI should show an empty list.
     */
    IDLE,

    /**
     * The PINs are being loaded from the API.
     */
    LOADING,

    /**
     * The PINs were successfully loaded into [EditPinsUiState.pinGroup]. The UI should now display
     * the list.
     */
    LOADED,

    /**
     * The PINs are being loaded from the API, but the UI should display the current values in the
     * meantime.
     */
    REFRESHING,

    /**
     * The PINs are being saved or deleted to the API. The UI should disable every screen control.
     */
    SAVING,
}

package com.normetra.mobile.features.settings.location.new_location.screens.pins.viewmodels

/**
 * Models the type of one-time events that the view can fire.
 */
sealed class EditPinsEvent {
    /**
     * The PIN was successfully deleted and should no longer appear in the list.
     */
    object DeleteSuccess: EditPinsEvent()

    /**
     * The PINs were successfully saved.
     */
    object SaveSuccess: EditPinsEvent()

    /**
     * An unexpected error occurred while saving the PINs. Present the OK failure alert.
     */
    data class SaveFailure(val t: Throwable): EditPinsEvent()

    /**
     * An unexpected error occurred while loading the PINs. Present the OK failure alert before
     * popping the back stack.
     */
    data class LoadFailure(val t: Throwable): EditPinsEvent()
}

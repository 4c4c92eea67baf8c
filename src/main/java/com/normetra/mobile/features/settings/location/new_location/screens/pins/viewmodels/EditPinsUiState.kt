package com.normetra.mobile.features.settings.location.new_location.screens.pins.viewmodels

import com.normetra.mobile.network.yodaservice.common.PinSettings

/**
 * Models the UI state for [EditPinsScreen].
 */
data class EditPinsUiState(
    /**
     * The current state of the PINs that are being edited.
     */
    val pendingState: EditPinsPendingState = EditPinsPendingState.IDLE,

    /**
     * Whether the PINs have been modified and should be confirmed before popping the back stack.
     */
    val isModified: Boolean = false,

    /**
     * `true` if the base station is an SS3, `false` (SS2) otherwise, `null` if not yet known.
     */
    val isBaseStationSS3: Boolean? = null,

    /**
     * The PINs loaded from the API, or `null` until they are loaded.
     */
    val pinGroup: PinSettings? = null,

    /**
     * The description of the duress PIN if it was loaded.
     */
    val duressPinDescription: Int? = null,

    /**
     * The pending, unprocessed one-time events that should fire.
     */
    val events: List<EditPinsEvent> = emptyList(),

    /**
     * The pin data that is being edited.
     */
    val editPinData: EditPinData? = null
)

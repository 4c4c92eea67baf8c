package com.normetra.mobile.features.dashboard.overview2.system_state_card

/**
 * Represents the UI state for a list of arming buttons.
 *
 * @property buttons A map where each key is an [ArmingButtonType] and the value
 * is the [ArmingButtonState]. Defaults to [unknownStateButtons].
 */
data class ArmingButtonsUiState(
    val buttons: Map<ArmingButtonType, ArmingButtonState> =
        unknownStateButtons
)

package com.normetra.mobile.compose_ui.blueprint.status_indicators

import androidx.compose.runtime.Stable

/**
 * This data class represents the UI state for the PowerStatus component.
 *
 * The UI state includes:
 * - powerStatus: It represents the current power status of the device.
 * - textType: It defines the appearance of the power status text. As we default to not showing the
 * text we set default value to PowerStatusText.NONE.
 */
@Stable
internal data class PowerStatusUiState(
    val powerStatus: PowerStatus = PowerStatus.Powered,
    val textType: PowerStatusText = PowerStatusText.NONE,
)

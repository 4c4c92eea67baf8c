/*
 * Immutable snapshot of what SwitchWithLabel draws; defaults start unchecked, enabled, on/off
 * type, with text shown.
 */
package com.normetra.mobile.ui_library.dsm

import com.normetra.mobile.compose_ui.blueprint.controls.ToggleType

internal data class SwitchWithLabelUiState(
    val onCheckedChangeAction: ((Boolean) -> Unit)? = null,
    val isChecked: Boolean = false,
    val isEnabled: Boolean = true,
    val toggleType: ToggleType = ToggleType.OnOff,
    val showText: Boolean = true
)

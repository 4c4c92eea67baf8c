package com.normetra.mobile.compose_ui.blueprint.controls

/**
 * The state that CheckboxItemView shows; checked starts false and enabled starts true.
 */
internal data class UiState(
    val label: CharSequence,
    val description: CharSequence? = null,
    val enabled: Boolean = true,
    val checked: Boolean = false,
    val onCheckedChange: (Boolean) -> Unit
)

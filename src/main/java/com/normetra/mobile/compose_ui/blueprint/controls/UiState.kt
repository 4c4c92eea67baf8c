package com.normetra.mobile.compose_ui.blueprint.controls

/**
 * Private to this file, so only code declared here can build or read it; checked starts false and
 * enabled starts true.
 */
private data class UiState(
    val label: CharSequence,
    val description: CharSequence? = null,
    val enabled: Boolean = true,
    val checked: Boolean = false,
    val onCheckedChange: (Boolean) -> Unit
)

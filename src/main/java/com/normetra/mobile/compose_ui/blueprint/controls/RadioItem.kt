package com.normetra.mobile.compose_ui.blueprint.controls

/**
 * Both selected and enabled default to true, so an item built with only onClick starts out
 * selected.
 */
data class RadioItem(
    val subheader: String? = null,
    val title: CharSequence? = null,
    val description: CharSequence? = null,
    val enabled: Boolean = true,
    val selected: Boolean = true,
    val onClick: () -> Unit
)

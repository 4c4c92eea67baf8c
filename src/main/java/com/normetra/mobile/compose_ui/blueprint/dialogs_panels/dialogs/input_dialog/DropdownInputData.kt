/*
 * Bundles the dropdown settings and selection callback that DropdownInputDialog hands one by one
 * to DropdownInput.
 */
package com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.input_dialog

import androidx.compose.ui.text.input.VisualTransformation

/**
 * Only items and onItemSelected are required, and the rest default to no selection, no text, no
 * error, and enabled.
 */
data class DropdownInputData(
    val items: List<String>,
    val selectedItem: String? = null,
    val placeHolder: String? = null,
    val label: String? = null,
    val visualTransformation: VisualTransformation = VisualTransformation.None,
    val isError: Boolean = false,
    val errorText: String? = null,
    val enabled: Boolean = true,
    val onItemSelected: (index: Int, item: String) -> Unit
)

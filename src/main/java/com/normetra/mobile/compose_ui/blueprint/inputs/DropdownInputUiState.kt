/*
 * Holds the immutable display state and selection callback for a dropdown input; the defaults give
 * an empty, enabled, error-free field.
 */
package com.normetra.mobile.compose_ui.blueprint.inputs

import androidx.compose.ui.text.input.VisualTransformation

/**
 * It is only ever changed by copying, so each change produces a new instance.
 */
internal data class DropdownInputUiState(
    val items: List<String> = emptyList(),
    val selectedItem: String? = null,
    val placeHolder: String? = null,
    val label: String? = null,
    val visualTransformation: VisualTransformation = VisualTransformation.None,
    val isError: Boolean = false,
    val errorText: String? = null,
    val enabled: Boolean = true,
    val onItemSelected: ((Int, String) -> Unit)? = null,
)

/*
 * Holds everything a text-input composable needs to draw and handle input as one immutable value.
 * Changes are made by copying it with new fields. The defaults describe an enabled, single-line
 * field with empty text, no error, no visual transformation and default keyboard options and
 * actions.
 */
package com.normetra.mobile.ui_library.dsm.text_input.view

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation

/**
 * The icon slot is a composable that takes a Color, so whoever renders it supplies the tint.
 */
internal data class TextInputUiState(
    val text: String? = "",
    val placeHolder: String? = null,
    val label: String? = null,
    val helperText: String? = null,
    val singleLine: Boolean = true,
    val maxCharacterCount: Int? = null,
    val isError: Boolean = false,
    val enabled: Boolean = true,
    val icon: (@Composable (Color) -> Unit)? = null,
    val visualTransformation: VisualTransformation = VisualTransformation.None,
    val keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    val keyboardActions: KeyboardActions = KeyboardActions.Default,
    val onValueChange: ((String) -> Unit)? = null
)

/*
 * Holds the settings and callbacks for one text field, from its current text and hint strings to
 * its length limit, flags, icon and keyboard behaviour.
 */
package com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.input_dialog

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Only text and onValueChange lack defaults; all other settings fall back to a single-line,
 * enabled, non-error field with no character limit, no visual transformation and no icon.
 */
data class TextInputData(
    val text: String,
    val placeHolder: String? = null,
    val label: String? = null,
    val helperText: CharSequence? = null,
    val singleLine: Boolean = true,
    val maxCharacterCount: Int? = null,
    val hideCharacterCount: Boolean = false,
    val isError: Boolean = false,
    val enabled: Boolean = true,
    val visualTransformation: VisualTransformation = VisualTransformation.None,
    val icon: @Composable ((Color) -> Unit)? = null,
    val keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    val keyboardActions: KeyboardActions = KeyboardActions.Default,
    val onValueChange: (String) -> Unit
)

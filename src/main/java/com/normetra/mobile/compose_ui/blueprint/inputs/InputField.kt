/*
 * Wraps Material 3's OutlinedTextField in one composable that applies the app theme's colours to
 * text, container, cursor, indicator and placeholder. The caller owns the text: it comes in as
 * value and each edit goes back through onValueChange, so new text appears only once the caller
 * passes it back in. The placeholder and trailing icon are built only when supplied, and the icon
 * gets a tint picked from the error, enabled and focus flags.
 */
package com.normetra.mobile.compose_ui.blueprint.inputs

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * isFocused is not detected here and only sets the icon tint, so a caller who wants it to follow
 * real focus must compute it, for example from interactionSource.
 */
@Composable
fun InputField(
    modifier: Modifier,
    value: String,
    placeHolder: String? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    icon: (@Composable (Color) -> Unit)? = null,
    readOnly: Boolean = false,
    enabled: Boolean = true,
    isError: Boolean = false,
    isFocused: Boolean = false,
    singleLine: Boolean =true,
    interactionSource: MutableInteractionSource? = null,
    keyboardOptions: KeyboardOptions =  KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit,
) {
    OutlinedTextField(
        modifier = modifier,
        placeholder = placeHolder?.let {
            {
                BodyLargeText(
                    it,
                    color = SsTheme.colors.textSecondary
                )
            }
        },
        value = value,
        onValueChange = { content -> onValueChange(content) },
        readOnly = readOnly,
        enabled = enabled,
        singleLine = singleLine,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        isError = isError,
        visualTransformation = visualTransformation,
        minLines = if (singleLine) {
            // A single-line field is one line tall; any other field is at least three lines tall
            // even when empty.
            1
        } else {
            3
        },
        interactionSource = interactionSource,
        trailingIcon = icon?.let {
            {
                // The first matching case wins: error, then disabled, then focused. For example, a
                // disabled field with isError set still gets shapeError.
                val color = when {
                    isError -> SsTheme.colors.shapeError
                    !enabled -> SsTheme.colors.buttonDisabled
                    isFocused -> SsTheme.colors.shapeFocus
                    else -> SsTheme.colors.shape
                }
                // The icon lambda receives the chosen colour and applies it however it draws
                // itself.
                icon(color)
            }
        },
        colors = TextFieldDefaults.colors(
            focusedTextColor = SsTheme.colors.textPrimary,
            unfocusedTextColor = SsTheme.colors.textPrimary,
            disabledTextColor = SsTheme.colors.textDisabled,
            errorTextColor = SsTheme.colors.textError,

            focusedContainerColor = SsTheme.colors.bgSurface,
            unfocusedContainerColor = if (enabled) SsTheme.colors.bgSurface else SsTheme.colors.bgSurfaceLow,
            disabledContainerColor = SsTheme.colors.bgSurfaceLow,
            errorContainerColor = SsTheme.colors.bgSurface,
            cursorColor = SsTheme.colors.textPrimary,
            errorCursorColor = SsTheme.colors.textError,
            selectionColors = null,
            focusedIndicatorColor = SsTheme.colors.borderFocus,
            errorIndicatorColor = SsTheme.colors.borderError,
            errorLabelColor = SsTheme.colors.textError,
            focusedPlaceholderColor = SsTheme.colors.textSecondary,
            unfocusedPlaceholderColor = SsTheme.colors.textSecondary,
            disabledPlaceholderColor = SsTheme.colors.textDisabled
        )
    )
}

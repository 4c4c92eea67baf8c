package com.normetra.mobile.compose_ui.blueprint.inputs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.BodySmallBoldText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleSmallText

/**
 * Drop down input constructor with predefined values when a non-editable field is needed.
 *
 * This composable is a wrapper of [ExposedDropdownMenuBox].
 *
 * @see [ExposedDropdownMenuBox]
 *
 * @param [modifier] used for the [Column]
 * @param [items] a [List] of [String] for the dropdown menu items.
 * @param [selectedItem] current selected element.
 * @param [placeHolder] placeholder shown when the field is empty.
 * @param [label] label of the input field, if its a required field put (*) as a prefix
 * @param [visualTransformation] transforms the visual presentation of the input
 * @param [isError] If true then we'll add the error styling
 * @param [errorText] the text to display below the input when [isError] is true
 * @param [enabled] If true, the input field will be enabled.
 * @param [onItemSelected] call back with the selected [Int] index and its text.
 */
@ExperimentalMaterial3Api
@Composable
fun DropdownInput(
    modifier: Modifier = Modifier,
    items: List<String>,
    selectedItem: String? = null,
    placeHolder: String? = null,
    label: String? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    isError: Boolean = false,
    errorText: String? = null,
    enabled: Boolean = true,
    onItemSelected: (Int, String) -> Unit,
) {
    // Focus is tracked from both the menu box and the field so the field can style itself as
    // focused while the menu is open.
    var isFocused by remember { mutableStateOf(false) }
    // State for controlling the expansion of the dropdown menu
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Label
        label?.also {
            DropdownInputLabel(label = it, isError = isError, enabled = enabled)
        }

        CompositionLocalProvider(
            LocalTextStyle provides SsTheme.typography.bodyLarge,
            LocalTextSelectionColors provides
                TextSelectionColors(SsTheme.colors.shapeFocus, SsTheme.colors.textSecondary),
        ) {
            Box(
                modifier = Modifier.fillMaxWidth().wrapContentSize(Alignment.TopStart),
            ) {
                // Toggling on onExpandedChange is gated by enabled, so a disabled field never
                // opens the menu even though the box still receives the request.
                ExposedDropdownMenuBox(
                    expanded = expanded,
                    onExpandedChange = {
                        if (enabled) expanded = !expanded
                    },
                    modifier = Modifier.onFocusChanged { isFocused = it.isFocused },
                ) {
                    // The TextField that shows the selected value
                    DropdownInputField(
                        modifier =
                            Modifier.menuAnchor(
                                ExposedDropdownMenuAnchorType.PrimaryNotEditable,
                                enabled = enabled,
                            ),
                        value = selectedItem,
                        placeholder = placeHolder,
                        visualTransformation = visualTransformation,
                        enabled = enabled,
                        isError = isError,
                        isFocused = isFocused,
                        onFocusChange = { isFocused = it },
                    )

                    // The menu is shown only while expanded is true; choosing an item or
                    // dismissing both set it back to false, so the next anchor tap reopens from a
                    // closed state.
                    ExposedDropdownMenu(
                        expanded = expanded,
                        onDismissRequest = { expanded = false },
                        modifier = Modifier.background(SsTheme.colors.bgSurface),
                    ) {
                        // The index passed back is the position in items as given, so callers must
                        // resolve it against the same list they passed in. An empty list opens an
                        // empty menu and onItemSelected is never called.
                        items.forEachIndexed { index, text ->
                            DropDownItem(
                                onClick = {
                                    expanded = false
                                    onItemSelected(index, text)
                                },
                                modifier = Modifier.background(SsTheme.colors.bgSurface).fillMaxSize(),
                                text = text,
                            )
                        }
                    }
                }
            }
        }

        /**
         * Add error
         */
        if (isError && errorText != null) {
            DropdownInputError(errorText)
        }
    }
}

/**
 * Non-editable dropdown-style input that reports clicks instead of showing a menu.
 *
 * This composable is a wrapper of [InputField].
 *
 * @see [InputField]
 *
 * @param [modifier] used for the [Column]
 * @param [value] the current value of the DropdownInput
 * @param [placeHolder] placeholder shown when the field is empty.
 * @param [label] label of the input field, if its a required field put (*) as a prefix
 * @param [visualTransformation] transforms the visual presentation of the input
 * @param [isError] If true then we'll add the error styling
 * @param [errorText] the text to display below the input when [isError] is true
 * @param [enabled] If true, the input field will be enabled.
 * @param [onClick] invoked when a press on the field is released.
 */
@ExperimentalMaterial3Api
@Composable
fun DropdownInput(
    modifier: Modifier = Modifier,
    value: String? = null,
    placeHolder: String? = null,
    label: String? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    isError: Boolean = false,
    errorText: String? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Remembered so the same source survives recomposition. A new instance would restart the
    // collector and drop presses in flight.
    var isFocused by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    val currentOnClick by rememberUpdatedState(onClick)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Label
        label?.also {
            DropdownInputLabel(label = it, isError = isError, enabled = enabled)
        }

        // Keyed on the remembered source, so the collector starts once and lives until this input
        // leaves composition, calling the latest onClick. Only Release fires onClick: a press that
        // ends in Cancel (finger dragged off or scrolled away) is ignored, and one tap gives exactly
        // one call.
        LaunchedEffect(interactionSource) {
            interactionSource.interactions.collect {
                if (it is PressInteraction.Release) {
                    currentOnClick()
                }
            }
        }

        // No menuAnchor here, unlike the menu variant. Clicks reach the caller only through the
        // shared interactionSource collected above.
        DropdownInputField(
            value = value,
            placeholder = placeHolder,
            visualTransformation = visualTransformation,
            enabled = enabled,
            isError = isError,
            isFocused = isFocused,
            interactionSource = interactionSource,
            onFocusChange = { isFocused = it },
        )

        /**
         * Add error
         */
        if (isError && errorText != null) {
            DropdownInputError(errorText)
        }
    }
}

@Composable
fun DropdownInputField(
    modifier: Modifier = Modifier,
    value: String?,
    placeholder: String?,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    enabled: Boolean,
    isError: Boolean,
    isFocused: Boolean,
    interactionSource: MutableInteractionSource? = null,
    onFocusChange: (isFocused: Boolean) -> Unit,
) {
    // The value change handler is a no-op, so typing can never change what is shown. Text only
    // changes through the value the caller passes in.
    InputField(
        modifier =
            modifier
                .fillMaxWidth()
                .onFocusChanged { onFocusChange(it.isFocused) },
        value = value ?: "",
        placeHolder = placeholder,
        visualTransformation = visualTransformation,
        { color ->
            Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null, tint = color)
        },
        true,
        enabled = enabled,
        isError = isError,
        isFocused = isFocused,
        true,
        interactionSource = interactionSource,
        onValueChange = {},
    )
}

@Composable
private fun DropdownInputLabel(
    label: String,
    isError: Boolean,
    enabled: Boolean,
) {
    // Choose the color based on state
    val labelColor =
        when {
            isError -> SsTheme.colors.textError
            !enabled -> SsTheme.colors.textDisabled
            else -> SsTheme.colors.textPrimary
        }

    TitleSmallText(
        text = label,
        modifier = Modifier.padding(bottom = SsTheme.spacing.xxs),
        color = labelColor,
    )
}

@Composable
private fun DropdownInputError(errorText: String) {
    Row(
        modifier = Modifier.padding(top = SsTheme.spacing.xxs).fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BodySmallBoldText(
            text = errorText,
            color = SsTheme.colors.textError,
        )
    }
}

@Composable
private fun DropDownItem(
    onClick: () -> Unit,
    modifier: Modifier,
    text: String,
) {
    Box(modifier = modifier.clickable(onClick = onClick)) {
        BodyLargeText(text = text, modifier = Modifier.padding(SsTheme.spacing.s), color = SsTheme.colors.textPrimary)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(showBackground = false, showSystemUi = false)
@Composable
fun PreviewDropDownInput() {
    SsTheme {
        DropdownInput(
            items = listOf("Option 1", "Option 2", "Option 3"),
            placeHolder = "Select an option",
            label = "Label",
            onItemSelected = { _, _ -> },
        )
    }
}

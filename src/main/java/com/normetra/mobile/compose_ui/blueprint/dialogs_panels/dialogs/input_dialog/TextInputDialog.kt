package com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.input_dialog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties

import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.inputs.TextInput
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * A dialog with a [TextInput]. Use this dialog to input a text value,
 * it's recommended to use this dialog for important textInput values.
 *
 * Use this in the case that you have the following:
 * - Headline
 * - Body text
 * - Text input
 * - Needs a unique layout for button placement.
 *
 * However, if you have the cases:
 * - Simple text input layout, yes/no (positive/cancel) buttons, use [TextInputConfirmDialog]
 * - Date picker including only Material3 DatePicker and no text fields, use [DatePickerDialog]
 * - Need a date picker from the DatePicker that SS builds, use [ItemsPickerDialog]
 *
 * @param modifier modifier to be applied to the layout of the dialog.
 * @param label optional labels displayed above the [headline]
 * @param headline headline of the dialog
 * @param body body text of the dialog, can be a single line or multiple. The [DialogBody]
 *  will render differently if content is or not scrollable.
 * @param textInputData [TextInputData] with the definitions of the text field being shown into the
 *  dialog.
 * @param onDismissRequest Callback called when the user leaves the composition, or if dismiss
 *  is set to true in the [properties] argument.
 * @param buttons Column of [Button]
 * @param properties extra Dialog properties, refer to Compose documentation at
 * [androidx.compose.ui.window.Dialog] class.
 */
@Composable
fun TextInputDialog(
    modifier: Modifier = Modifier,
    label: CharSequence? = null,
    headline: CharSequence,
    body: CharSequence,
    textInputData: TextInputData,
    onDismissRequest: () -> Unit = {},
    buttons: @Composable ColumnScope.() -> Unit,
    properties: DialogProperties = DialogProperties()
) {
    // Delegates layout, headline, body and buttons to InputDialog; this function only supplies the
    // TextInput slot, built from textInputData field by field.
    InputDialog(
        modifier = modifier,
        label = label,
        headline = headline,
        body = body,
        onDismissRequest = onDismissRequest,
        buttons = buttons,
        properties = properties,
        inputContent = {
            TextInput(
                text = textInputData.text,
                placeHolder = textInputData.placeHolder,
                label = textInputData.label,
                isError = textInputData.isError,
                hideCharacterCount = textInputData.hideCharacterCount,
                maxCharacterCount = textInputData.maxCharacterCount,
                helperText = textInputData.helperText,
                singleLine = textInputData.singleLine,
                enabled = textInputData.enabled,
                visualTransformation = textInputData.visualTransformation,
                icon = textInputData.icon,
                keyboardOptions = textInputData.keyboardOptions,
                keyboardActions = textInputData.keyboardActions,
                onValueChange = textInputData.onValueChange
            )
        }
    )
}

@Composable
private fun TextInputDialogPreview() {
    // Wrapped in SsTheme so the preview renders with the app's colors and typography instead of
    // defaults.
    SsTheme {
        // Buttons are passed by name, because a trailing lambda would fill properties, the last
        // parameter.
        TextInputDialog(
            label = "Label",
            headline = "Headline",
            body = "Body",
            textInputData = TextInputData(
                text = "",
                placeHolder = "7212",
                onValueChange = {}
            ),
            onDismissRequest = {},
            buttons = {
                // Buttons are emitted in ColumnScope, so they stack vertically in declaration order:
                // Cancel above Confirm.
                Button(
                    onClick = {},
                    text = "Cancel",
                    hierarchy = Button.Hierarchy.Secondary
                )
                // The primary hierarchy gives the confirming action the filled style, setting it apart
                // from the secondary Cancel button.
                Button(
                    onClick = {},
                    text = "Confirm"
                )
            }
        )
    }
}

/**
 * Minimal variant: no label, and TextInputData is given only a placeholder, so every other field
 * keeps its default.
 */
@Composable
private fun TextInputDialogSimplePreview() {
    SsTheme {
        TextInputDialog(
            headline = "Headline",
            body = "Body",
            textInputData = TextInputData(
                text = "",
                placeHolder = "Hello",
                onValueChange = {}
            ),
            onDismissRequest = {},
            buttons = {
                Button(
                    onClick = {},
                    text = "Cancel",
                    hierarchy = Button.Hierarchy.Secondary
                )
                Button(
                    onClick = {},
                    text = "Confirm"
                )
            }
        )
    }
}

/*
 * Builds an input dialog whose input area is a dropdown. DropdownInputDialog passes its header
 * text, buttons, dismiss handler and window properties to InputDialog unchanged. It fills the
 * input slot with a DropdownInput built from the fields of DropdownInputData. The caller supplies
 * selectedItem and learns of choices through onItemSelected, which receives both the index and the
 * item.
 */
package com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.input_dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties

import com.normetra.mobile.compose_ui.blueprint.inputs.DropdownInput
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * onDismissRequest defaults to an empty lambda, so a dismiss request does nothing unless the
 * caller passes a handler.
 */
@Composable
fun DropdownInputDialog(
    modifier: Modifier = Modifier,
    label: CharSequence? = null,
    headline: CharSequence,
    body: CharSequence,
    dropdownInputData: DropdownInputData,
    onDismissRequest: () -> Unit = { },
    buttons: @Composable ColumnScope.() -> Unit,
    properties: DialogProperties = DialogProperties()
) = InputDialog(
    modifier = modifier,
    label = label,
    headline = headline,
    body = body,
    inputContent = {
        DropdownInput(
            items = dropdownInputData.items,
            selectedItem = dropdownInputData.selectedItem,
            placeHolder = dropdownInputData.placeHolder,
            label = dropdownInputData.label,
            visualTransformation = dropdownInputData.visualTransformation,
            isError = dropdownInputData.isError,
            errorText = dropdownInputData.errorText,
            enabled = dropdownInputData.enabled,
            onItemSelected = dropdownInputData.onItemSelected
        )
    },
    onDismissRequest = onDismissRequest,
    buttons = buttons,
    properties = properties
)

/**
 * The preview lists three items with "One" preselected, and its selection callback ignores both
 * arguments.
 */
@Preview
@Composable()
private fun DropdownInputDialogPreview() = SsTheme {
    Box(
        modifier = Modifier
            .background(Color.LightGray)
    ) {
        DropdownInputDialog(
            label = "label",
            headline = "headline",
            body = "body",
            dropdownInputData = DropdownInputData(
                items = listOf("One", "Two", "Three"),
                selectedItem = "One",
                onItemSelected = { _, _ -> }
            ),
            buttons = {
                TextButton(onClick = {}) {
                    // The button's onClick is empty, so pressing Back in the preview has no
                    // effect.
                    Text("Back")
                }
            }
        )
    }
}

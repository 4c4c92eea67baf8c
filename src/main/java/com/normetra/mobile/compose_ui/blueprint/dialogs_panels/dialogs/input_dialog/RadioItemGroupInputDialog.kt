/*
 * Shows a list of radio items as the input area of the shared InputDialog, passing every other
 * argument through unchanged, plus a themed preview.
 */
package com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.input_dialog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties

import com.normetra.mobile.compose_ui.blueprint.controls.RadioItem
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItemGroup
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Adds no selection state or logic of its own: the caller's buttons lambda, run in ColumnScope,
 * decides how a choice is confirmed or cancelled.
 */
@Composable
fun RadioItemGroupGroupInputDialog(
    modifier: Modifier = Modifier,
    label: CharSequence? = null,
    headline: CharSequence,
    body: CharSequence,
    radioItems: List<RadioItem>,
    onDismissRequest: () -> Unit = {},
    buttons: @Composable ColumnScope.() -> Unit,
    properties: DialogProperties = DialogProperties()
) {
    // RadioItemGroup gets the radioItems list unchanged, so item order and content come wholly
    // from the caller.
    InputDialog(
        modifier = modifier,
        label = label,
        headline = headline,
        body = body,
        inputContent = {
            RadioItemGroup(radioItems = radioItems)
        },
        onDismissRequest = onDismissRequest,
        buttons = buttons,
        properties = properties
    )
}

@Preview(showBackground = true)
@Composable
private fun RadioItemGroupInputDialogPreview() {
    SsTheme {
        // An empty radioItems list and a no-op buttons lambda keep the preview to the required
        // arguments only.
        RadioItemGroupGroupInputDialog(
            headline = "Headline",
            body = "Body",
            radioItems = emptyList(),
            buttons = {}
        )
    }
}

package com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.input_dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.LabelLargeText

/**
 * InputDialog composable for displaying large input dialogs.
 *
 * @param modifier The modifier to be applied to the Dialog.
 * @param headline The headline text for the dialog.
 * @param body The body text for the dialog.
 * @param properties The properties for the dialog.
 * @param onDismissRequest The callback to be invoked when the dialog is dismissed.
 * @param inputContent The composable content for the input field.
 * @param label The label for the dialog.
 * @param buttons The composable content for the buttons.
 */
@Composable
fun InputDialog(
    modifier: Modifier = Modifier,
    label: CharSequence? = null,
    headline: CharSequence,
    body: CharSequence,
    inputContent: @Composable BoxScope.() -> Unit,
    onDismissRequest: () -> Unit = {},
    buttons: @Composable ColumnScope.() -> Unit,
    properties: DialogProperties = DialogProperties(),
) {
    // Dismissal by back press or outside tap only calls onDismissRequest; the caller must stop
    // composing InputDialog for the dialog to actually close.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties,
    ) {
        // The label color is read from the theme here, inside the dialog window, so it always
        // follows the active SsTheme rather than a caller choice.
        InputDialogContent(
            modifier = modifier,
            label = label,
            headline = headline,
            body = body,
            inputContent = inputContent,
            labelColor = SsTheme.colors.textInfo,
            buttons = buttons,
        )
    }
}

/**
 * Composable function that represents the content of the InputDialog.
 *
 * @param modifier The modifier for the Column composable.
 * @param label The label text for the dialog.
 * @param headline The headline text for the dialog.
 * @param body The body text for the dialog.
 * @param inputContent The composable content for the input section.
 * @param labelColor The color of the label text. Defaults to the textInfo color from the SsTheme.
 * @param buttons The composable content for the buttons section.
 *
 */
@Composable
private fun InputDialogContent(
    modifier: Modifier = Modifier,
    label: CharSequence? = null,
    headline: CharSequence,
    body: CharSequence,
    inputContent: @Composable BoxScope.() -> Unit,
    labelColor: Color = SsTheme.colors.textInfo,
    buttons: @Composable (ColumnScope.() -> Unit)?,
) {
    // The background is drawn after the caller's modifier, so size or padding passed in shapes the
    // surface, and the medium shape clips the rounded corners.
    Column(
        modifier = modifier
            .background(
                SsTheme.colors.bgSurface,
                SsTheme.shapes.medium,
            ),
    ) {
        // The caller's modifier is applied only to the outer Column, so any padding, size or click
        // handling in it is applied once, around the background.
        DialogContent(
            labelColor = labelColor,
            modifier = Modifier,
            label = label,
            headline = headline,
            body = body,
            inputContent = inputContent,
        )

        // Null means the dialog has no button row at all; a non-null lambda always gets a
        // ButtonGroup, even one that emits nothing, as the preview passes.
        buttons?.let {
            ButtonGroup(
                buttons = it,
            )
        }
    }
}

/**
 * Composable function that represents the content of the dialog.
 *
 * @param labelColor The color of the label text.
 * @param modifier The modifier for the Column composable.
 * @param label The label text of the dialog.
 * @param headline The headline text of the dialog.
 * @param body The body text of the dialog.
 * @param inputContent The content displayed in the input box section of the dialog.
 */
@Composable
private fun DialogContent(
    labelColor: Color,
    modifier: Modifier = Modifier,
    label: CharSequence?,
    headline: CharSequence,
    body: CharSequence,
    inputContent: @Composable BoxScope.() -> Unit,
) {
    // Bottom padding is left out so the button group below sits directly under the input area.
    Column(
        modifier = modifier.padding(
            start = SsTheme.spacing.m,
            top = SsTheme.spacing.m,
            end = SsTheme.spacing.m,
        ),
    ) {
        // With no label the headline becomes the first line, with no spacer reserved.
        label?.let {
            LabelLargeText(
                text = it,
                modifier = Modifier.padding(bottom = SsTheme.spacing.xs),
                color = labelColor,
            )
        }
        HeadlineLargeText(
            text = headline,
            modifier = Modifier.padding(bottom = SsTheme.spacing.xxs),
        )
        // The headline's bottom gap and this top gap add up, giving xxs plus xs between headline
        // and body.
        BodyLargeText(
            text = body,
            modifier = Modifier.padding(top = SsTheme.spacing.xs),
        )
        Box(
            modifier = Modifier.padding(top = SsTheme.spacing.s),
            content = inputContent,
        )
    }
}

/**
 * Composable function for displaying a preview of the input dialog.
 */
@Preview
@Composable
private fun InputDialogPreview() {
    // The preview renders only the content, because a Dialog window does not display in the
    // preview pane.
    SsTheme {
        InputDialogContent(
            label = "Security settings",
            headline = "This is an input dialog headline",
            body = "This is an input dialog body text. Pressing the Edit Button launches the edit mode.",
            inputContent = {},
            buttons = {},
        )
    }
}

/*
 * Shows a door-lock firmware update prompt, where a dialog window hosts the shared info-dialog
 * content and two buttons hand back to the caller through the update and dismiss callbacks.
 */
package com.normetra.mobile.ui_library.custom.door_locks

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialogContent
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun DoorLockFirmwareUpdateDialog(
    onDismiss: () -> Unit,
    onUpdate: () -> Unit,
) {
    // A back press or outside tap and the later button both call the same onDismiss, so the caller
    // handles a single close path.
    Dialog(onDismissRequest = onDismiss) {
        DoorLockFirmwareUpdate(
            onDismiss = onDismiss,
            onUpdate = onUpdate,
        )
    }
}

/**
 * Holds the content without the Dialog window, which lets the preview below render it directly.
 */
@Composable
fun DoorLockFirmwareUpdate(
    onDismiss: () -> Unit,
    onUpdate: () -> Unit,
) {
    // Buttons are listed primary first, so update now precedes the tertiary later action.
    InfoDialogContent(
        label = stringResource(R.string.doorlock_update_available_label),
        headline = stringResource(R.string.doorlock_update_available_headline),
        body = stringResource(R.string.doorlock_update_instructions),
        buttons = {
            Button(
                text = stringResource(R.string.update_now),
                onClick = onUpdate,
                hierarchy = Button.Hierarchy.Primary,
                use = Button.Use.Action,
            )
            Button(
                text = stringResource(R.string.button_text_later_capital),
                onClick = onDismiss,
                hierarchy = Button.Hierarchy.Tertiary,
                use = Button.Use.Action,
            )
        },
    )
}

@Preview(showSystemUi = true, showBackground = true, name = "Firmware Update Dialog")
@Composable
private fun FirmwareUpdateDialogPreview() {
    SsTheme {
        // No-op callbacks make both buttons inert here.
        DoorLockFirmwareUpdate(onDismiss = {}, onUpdate = {})
    }
}

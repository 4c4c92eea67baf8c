/*
 * Renders the disarm prompt as an info dialog whose primary button calls onConfirm and whose
 * tertiary cancel button calls onDismiss, plus a themed preview with no-op callbacks.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialogContent
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Holds no state of its own; the caller decides what confirming and dismissing do.
 */
@Composable
internal fun SystemDisarmDialogContent(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Each click lambda is remembered with its callback as the key, so a new wrapper is built only
    // when onConfirm or onDismiss changes.
    InfoDialogContent(
        headline = stringResource(R.string.system_disarm_dialog_headline),
        body = stringResource(R.string.system_disarm_dialog_body),
        buttons = {
            Button(stringResource(R.string.continue_button_text), onClick = remember(onConfirm) { { onConfirm() } })
            Button(stringResource(R.string.cancel), onClick = remember(onDismiss) { { onDismiss() } }, hierarchy = Button.Hierarchy.Tertiary)
        }
    )
}

@Preview
@Composable
private fun PreviewDialog() {
    // Wraps the content in SsTheme, the same theme the dialog fragment hosts it in.
    SsTheme { SystemDisarmDialogContent(onConfirm = {}, onDismiss = {}) }
}

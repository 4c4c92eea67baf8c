/*
 * Shows an informational dialog telling the user the smart lock is disabled, with one button that
 * closes it. LockDisabledDialog puts the content in a platform Dialog window, while LockDisabled
 * draws only the card, so the preview can render it inside the theme without opening a window.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialogContent
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun LockDisabledDialog(
    onDismiss: () -> Unit
) {
    // A back press or a tap outside calls the same onDismiss as the button, so callers have one
    // close path to handle.
    Dialog(
        onDismissRequest = onDismiss
    ) {
        LockDisabled(onDismiss = onDismiss)
    }
}

@Composable
fun LockDisabled(onDismiss: () -> Unit) {
    InfoDialogContent(
        headline = stringResource(id = R.string.critical_battery_title),
        body = stringResource(id = R.string.smart_lock_disabled_message)
    ) {
        Button(
            text = stringResource(id = R.string.okay),
            onClick = onDismiss,
            hierarchy = Button.Hierarchy.Primary,
            use = Button.Use.Action,
            wrapContent = false
        )
    }
}

@Preview
@Composable
fun LockDisabledDialogPreview() {
    SsTheme {
        LockDisabled(onDismiss = {})
    }
}

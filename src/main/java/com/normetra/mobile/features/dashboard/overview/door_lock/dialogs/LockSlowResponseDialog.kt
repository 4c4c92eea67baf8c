/*
 * Shows an informational dialog warning that the lock is responding slowly, closed by a single
 * button. LockSlowResponseDialog puts the content in a platform Dialog window, and
 * LockSlowResponse draws only the card, so the preview can render it inside the theme without a
 * window.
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
fun LockSlowResponseDialog(
    onDismiss: () -> Unit
) {
    // A back press or a tap outside calls the same onDismiss as the button, giving callers a
    // single close path.
    Dialog(
        onDismissRequest = onDismiss
    ) {
        LockSlowResponse(onDismiss)
    }
}

@Composable
fun LockSlowResponse(onDismiss: () -> Unit) {
    InfoDialogContent(
        headline = stringResource(R.string.lock_slow_response_dialog_headline),
        body = stringResource(R.string.lock_slow_response_dialog_body)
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
fun LockSlowResponseDialogPreview() {
    SsTheme {
        LockSlowResponse(onDismiss = {})
    }
}

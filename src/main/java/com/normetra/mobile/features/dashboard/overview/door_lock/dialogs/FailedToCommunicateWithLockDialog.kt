/*
 * Tells the user that the door lock did not respond, and offers a contact link and a dismiss
 * button. The outer composable puts the content in a window Dialog. A back press or an outside tap
 * then calls onDismiss, the same callback the button uses. The content composable has no window of
 * its own, so the preview can draw it directly.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.LinkAndCopy
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.LinkSize
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialogContent
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
internal fun FailedToCommunicateWithLockDialog(
    onContactUsClicked: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Every way of closing goes through the single onDismiss the caller passes in.
    Dialog(onDismissRequest = onDismiss) {
        FailedToCommunicateWithLock(onContactUsClicked, onDismiss)
    }
}

@Composable
fun FailedToCommunicateWithLock(
    onContactUsClicked: () -> Unit,
    onDismiss: () -> Unit,
) {
    InfoDialogContent(
        headline = stringResource(R.string.lock_unresponsive_dialog_title),
        body = stringResource(R.string.lock_unresponsive_dialog_body_text),
    ) {
        // align works because the content slot lays its children out in a column. A tap on the
        // link is handed to the caller and not handled here.
        LinkAndCopy(
            copyText = stringResource(R.string.device_pairing_lock_need_help),
            linkText = stringResource(R.string.contact_us),
            size = LinkSize.Small,
            onClick = onContactUsClicked,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        // The primary action only closes the dialog. Nothing here retries contact with the lock.
        Button(
            onClick = onDismiss,
            text = stringResource(R.string.got_it),
            hierarchy = Button.Hierarchy.Primary,
            use = Button.Use.Action,
            wrapContent = false
        )
    }
}

@Preview
@Composable
fun FailedToCommunicateWithLockDialogPreview() {
    SsTheme {
        // Empty callbacks are enough here, since the preview has nothing to navigate to.
        FailedToCommunicateWithLock({}, {})
    }
}

/*
 * Shows the generic error dialog for a failed notification setting save, with one OK button whose
 * tap goes straight to the caller's callback. It holds no visibility state, so the caller shows it
 * by composing it and hides it by no longer composing it.
 */
package com.normetra.mobile.features.settings.alerts_notifications.push_notifications_alerts

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun NotificationSettingSaveFailureDialog(
    primaryOnClick: () -> Unit,
) {
    InfoDialog(
        headline = stringResource(R.string.an_error_occured),
        body = stringResource(R.string.push_notification_generic_save_error),
        buttons = {
            Button(
                text = stringResource(R.string.ok),
                onClick = primaryOnClick,
            )
        }
    )
}

@Preview
@Composable
private fun NotificationSettingSaveFailureDialogPreview() {
    SsTheme {
        // The trailing lambda fills primaryOnClick, so OK does nothing in the preview.
        NotificationSettingSaveFailureDialog {
        }
    }
}

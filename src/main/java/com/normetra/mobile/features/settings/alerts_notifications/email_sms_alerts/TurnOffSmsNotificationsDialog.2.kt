package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialogContent
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Both buttons sit inside the primaryButton slot, so Turn off comes first and Cancel shows below
 * it as a tertiary button. The caller decides what dismissal means through these two callbacks.
 */
@Composable
fun TurnOffSmsNotificationsDialog(
    onTurnOff: () -> Unit,
    onCancel: () -> Unit,
) {
    // Only the content is drawn here, with no dialog window, so the caller must host it and close
    // it after either callback.
    InfoDialogContent(
        title = stringResource(R.string.turn_off_indoor_alarm_sms_notifications_headline),
        description = stringResource(R.string.turn_off_indoor_alarm_sms_notifications_body),
        primaryButton = {
            Button(
                text = stringResource(R.string.turn_off),
                onClick = onTurnOff,
            )
            Button(
                text = stringResource(R.string.cancel),
                onClick = onCancel,
                hierarchy = Button.Hierarchy.Tertiary
            )
        }
    )
}

@Composable
@Preview
private fun TurnOffSmsNotificationsDialogPreview() {
    // The preview is wrapped in SsTheme so the buttons and text get the app's styling.
    SsTheme {
        TurnOffSmsNotificationsDialog(
            onTurnOff = {},
            onCancel = {}
        )
    }
}

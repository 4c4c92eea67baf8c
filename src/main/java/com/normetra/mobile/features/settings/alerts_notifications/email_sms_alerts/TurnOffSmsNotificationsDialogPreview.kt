/*
 * Shows TurnOffSmsNotificationsDialog with empty turn-off and cancel callbacks, so neither choice
 * does anything.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import androidx.compose.runtime.Composable

@Composable
private fun TurnOffSmsNotificationsDialogPreview() {
    TurnOffSmsNotificationsDialog(
        onTurnOff = {},
        onCancel = {}
    )
}

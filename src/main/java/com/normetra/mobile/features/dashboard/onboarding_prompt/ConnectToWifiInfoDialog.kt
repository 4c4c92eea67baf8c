/*
 * Lays out the content of an information dialog urging the user to connect to Wi-Fi, with a
 * primary connect button and a secondary dismiss button. It only draws content: showing and
 * closing the dialog is left to the caller through onConnectClick and onDismiss.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialogContent
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun ConnectToWifiInfoDialog(onConnectClick: () -> Unit, onDismiss: () -> Unit) {
    // The two benefit strings are joined with a blank line between them, since InfoDialogContent
    // takes a single body text.
    val bodyTxt = stringResource(R.string.connect_wifi_dialog_security_benefit) + "\n\n" +
        stringResource(R.string.connect_wifi_dialog_experience_benefit)

    InfoDialogContent(
        headline = stringResource(R.string.connect_wifi_dialog_header),
        body = bodyTxt,
        image = { },
        buttons = {
            Button(
                text = stringResource(id = R.string.connect_wifi_dialog_connect_button_text),
                onClick = onConnectClick,
            )
            Button(
                text = stringResource(id = R.string.connect_wifi_dialog_dismiss_text),
                hierarchy = Button.Hierarchy.Secondary,
                onClick = onDismiss,
            )
        },
    )
}

@Preview(showBackground = true)
@Composable
private fun ConnectToWifiInfoDialogPreview() {
    SsTheme {
        ConnectToWifiInfoDialog(
            onConnectClick = { },
            onDismiss = { },
        )
    }
}

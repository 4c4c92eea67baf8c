/*
 * Shows an info dialog saying the settings could not be loaded and asking the user to try again
 * later, with a single OK button.
 */
package com.normetra.mobile.features.settings.device_settings_v2.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog

@Composable
fun DeviceSettingsError(
    onBackPressed: () -> Unit
) {
    // Dismissing the dialog and pressing OK both call onBackPressed, so either path ends in the
    // same caller action.
    InfoDialog(
        headline = stringResource(R.string.unable_to_load_settings),
        body = stringResource(R.string.please_try_again_later),
        onDismissRequest = onBackPressed,
        buttons = {
            Button(
                text = stringResource(R.string.okay),
                onClick = onBackPressed
            )
        },
    )
}

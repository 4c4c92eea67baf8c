/*
 * Shows an info dialog reporting that removing a device failed, with a single okay button.
 */
package com.normetra.mobile.features.settings.device_settings_v2.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog

@Composable
internal fun RemovingDeviceFailedDialog(onDismissRequest: () -> Unit) {
    InfoDialog(
        headline = stringResource(R.string.removal_failed),
        body = stringResource(R.string.remove_device_failed_description),
        buttons = {
            ButtonGroup {
                // Tapping okay calls the same onDismissRequest as a dismiss request from the
                // dialog itself, so the caller must hide the dialog in both cases.
                Button(stringResource(R.string.okay), onDismissRequest)
            }
        },
        onDismissRequest = onDismissRequest,
    )
}

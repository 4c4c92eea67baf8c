/*
 * Asks the user to confirm removing a device in an info dialog. The dialog groups a destructive
 * remove button and a secondary cancel button, and reports the choice through two caller
 * callbacks.
 */
package com.normetra.mobile.features.settings.device_settings_v2.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog

@Composable
fun RemoveDeviceDialog(
    onRemoveClicked: () -> Unit,
    onDismissRequest: () -> Unit
) {
    InfoDialog(
        headline = stringResource(R.string.remove_device_question),
        body = stringResource(R.string.remove_device_description),
        onDismissRequest = onDismissRequest,
        buttons = {
            ButtonGroup {
                // Remove calls only onRemoveClicked, not onDismissRequest.
                Button(
                    text = stringResource(R.string.remove_device),
                    onClick = onRemoveClicked,
                    use = Button.Use.Destructive,
                )
                // Cancel reuses onDismissRequest, so tapping it has the same effect as dismissing
                // the dialog.
                Button(
                    text = stringResource(R.string.cancel),
                    onClick = onDismissRequest,
                    hierarchy = Button.Hierarchy.Secondary,
                )
            }
        },
    )
}

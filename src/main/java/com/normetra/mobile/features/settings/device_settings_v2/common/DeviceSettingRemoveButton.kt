/*
 * Shows the remove-device action as a tertiary destructive button with a close icon, labelled from
 * the app's strings, and passes clicks straight to onClick with no confirmation step of its own.
 */
package com.normetra.mobile.features.settings.device_settings_v2.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button

@Composable
fun DeviceSettingRemoveButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Button(
        text = stringResource(R.string.remove_device),
        onClick = onClick,
        modifier = modifier,
        hierarchy = Button.Hierarchy.Tertiary,
        use = Button.Use.Destructive,
        icon = com.normetra.mobile.compose_ui.R.drawable.ic_close,
    )
}

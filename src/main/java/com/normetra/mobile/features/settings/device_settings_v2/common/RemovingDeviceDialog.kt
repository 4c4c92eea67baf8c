/*
 * Shows a loading dialog with the shared settings-saving text; it takes no callbacks, so the
 * caller controls when it appears and disappears.
 */
package com.normetra.mobile.features.settings.device_settings_v2.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog

@Composable
fun RemovingDeviceDialog() {
    LoadingDialog(text = stringResource(R.string.settings_saving_text))
}

package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
internal fun SavingDialog() {
    LoadingDialog(message = stringResource(R.string.camera_settings_saving_text))
}

@Composable
internal fun FailureDialog(onDismissRequest: () -> Unit) {
    InfoDialog(
        body = stringResource(R.string.outdoor_monitoring_opt_in_save_failure),
        footnote = stringResource(R.string.please_try_again),
        onDismiss = onDismissRequest,
        button = {
            Button(
                stringResource(R.string.ok),
                onClick = onDismissRequest,
            )
        }
    )
}

@Preview(device = Devices.PIXEL_4, showBackground = true)
@Composable
private fun FailureDialogPreview(){
    SsTheme {
        // The empty trailing lambda fills onDismissRequest; the preview only renders and does
        // nothing on dismiss.
        FailureDialog {}
    }
}

package com.normetra.mobile.features.settings.device_settings_v2

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.blueprint.snackbars.SsSnackbar

/**
 * This preview takes SnackbarData as a parameter, so the preview tool cannot supply a value for it
 * on its own.
 */
@Composable
@Preview
private fun deviceSettingsSnackbar(data: SnackbarData) {
    SsSnackbar(data)
}

/*
 * Holds one fixed composable lambda that hands each SnackbarData it receives straight to
 * SsSnackbar. Because it is a val, every read returns the same instance.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

import com.normetra.mobile.compose_ui.blueprint.snackbars.SsSnackbar

internal object `ComposableSingletons$CameraSettingsScreenKt` {
    internal val `lambda$_996007399`: @Composable (SnackbarData) -> Unit = { data ->
        SsSnackbar(data)
    }
}

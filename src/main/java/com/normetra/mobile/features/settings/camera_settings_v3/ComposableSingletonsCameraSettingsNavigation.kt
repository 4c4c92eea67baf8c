/*
 * Holds one fixed composable lambda that shows the camera settings saving dialog and ignores the
 * route it receives.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$CameraSettingsNavigationKt` {
    internal val `lambda$_474361272`: @Composable (CameraSettingsSavingDialogRoute) -> Unit = { _ ->
        CameraSettingsSavingDialog()
    }
}

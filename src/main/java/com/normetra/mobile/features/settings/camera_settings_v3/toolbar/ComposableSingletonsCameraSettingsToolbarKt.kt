package com.normetra.mobile.features.settings.camera_settings_v3.toolbar

import androidx.compose.runtime.Composable

/**
 * Holds one shared preview lambda so composition reuses the same instance instead of allocating
 * per call.
 */
object ComposableSingletonsCameraSettingsToolbarKt {
    // Shared content showing the toolbar with a sample title and a no-op callback
    internal val lambda690730847: @Composable (() -> Unit) = {
        CameraSettingsToolBar(
            title = "Camera Settings",
            onBackPressed = {}
        )
    }
}

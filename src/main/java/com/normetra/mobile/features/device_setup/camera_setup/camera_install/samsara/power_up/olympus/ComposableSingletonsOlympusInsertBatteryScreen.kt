package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.olympus

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.theme.SsTheme

// Screen content on the page background with a no-op navigation callback
internal val olympusInsertBatteryPreviewContent: @Composable () -> Unit = {
    OlympusInsertBatteryScreen(
        modifier = Modifier.background(SsTheme.colors.bgPage),
        onClick = {}
    )
}

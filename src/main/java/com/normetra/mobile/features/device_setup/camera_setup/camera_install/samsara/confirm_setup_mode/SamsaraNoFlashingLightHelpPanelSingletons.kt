package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode

import androidx.compose.runtime.Composable

// Composable that renders nothing
internal val samsaraNoFlashingLightHelpPanelLambda =
    @Composable {
    }

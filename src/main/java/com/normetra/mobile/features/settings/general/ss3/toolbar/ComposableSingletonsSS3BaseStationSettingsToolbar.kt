package com.normetra.mobile.features.settings.general.ss3.toolbar

import androidx.compose.runtime.Composable

// Base Station Settings toolbar with a no-op back action
internal val baseStationSettingsToolbar: @Composable () -> Unit = {
    BsSettingsToolbar(
        title = "Base Station Settings",
        onBackPressed = {},
    )
}

package com.normetra.mobile.features.dashboard.app_bar

import androidx.compose.ui.platform.ComposeView
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Shows the alarm screen's top bar in this view; visibility stays with the caller.
 */
fun ComposeView.alarmTopBar() {
    setContent {
        SsTheme {
            AlarmScreenTopBar()
        }
    }
}

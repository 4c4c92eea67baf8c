package com.normetra.mobile.features.dashboard.overview.system_status.schedule_status

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.view.ScheduleStatus

/**
 * This bridge is used from java to set up compose content on the apps xml view.
 * Also passes on the navigation to automations.
 */
object ScheduleStatusBridge {
    /**
     * Exposed as a static method so Java callers can use ScheduleStatusBridge.setContent without
     * going through INSTANCE.
     */
    @JvmStatic
    fun setContent(
        composeView: ComposeView,
        onNavigateToAutomations: () -> Unit,
    ) {
        // Set before setContent so the composition is disposed when the view tree's lifecycle is
        // destroyed, not on window detach, which keeps state across fragment view recreation.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            // ScheduleStatus must sit inside SsTheme to pick up the app theme.
            SsTheme {
                ScheduleStatus(onNavigateToAutomations = onNavigateToAutomations)
            }
        }
    }
}

package com.normetra.mobile.wifi_scan.ui.scan_error

import androidx.compose.runtime.Composable
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar

/**
 * Holds composable lambdas as single shared instances, so each lambda object is created once
 * instead of being reallocated on every recomposition.
 */
object `ComposableSingletons$WIfiScanErrorScreenKt` {

    // Toolbar with all parameters left at their defaults
    internal val `lambda$974687537`: @Composable () -> Unit = {
        PageTemplateLayoutToolbar()
    }

    // Preview content for the scan error screen
    internal val `lambda$-1170885224`: @Composable () -> Unit = {
        WIfiScanErrorScreen(
            label = "Preview label",
        )
    }
}

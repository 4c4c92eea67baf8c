/*
 * Holds one reusable composable lambda that renders the overview panel with fixed copy and a click
 * handler that does nothing.
 */
package com.normetra.mobile.features.odm_overview

import androidx.compose.runtime.Composable

object ComposableSingletonsOdmOverviewPanelKt {
    internal val `lambda$-59438569`: @Composable () -> Unit = {
        OdmOverviewPanelContent(
            "24/7 Live Guard Protection",
            "Our monitoring agents can see and speak to intruders...",
            "Learn More",
            {},
        )
    }
}

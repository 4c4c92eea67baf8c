/*
 * Holds one shared composable lambda that draws the no-active-locations screen inset by the system
 * bars, with both callbacks passed as empty lambdas.
 */
package com.normetra.mobile.features.dashboard.no_active_locations

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsNoActiveLocationsFragment {
    val lambda: @Composable () -> Unit = {
        NoActiveLocationsScreen(
            Modifier.systemBarsPadding(),
            onContactNormeTraClicked = {},
            onIHaveNewAccountClicked = {}
        )
    }
}

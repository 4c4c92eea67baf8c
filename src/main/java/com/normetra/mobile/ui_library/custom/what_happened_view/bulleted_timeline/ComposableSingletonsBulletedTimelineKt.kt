/*
 * Holds two reusable composable lambdas for the bulleted timeline: a filled bullet icon and a
 * connector line.
 */
package com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsBulletedTimelineKt {
    /**
     * Bullet icon drawn filled: 12dp square plus 4dp padding above and below, so 20dp tall in
     * total.
     */
    internal val lambda_2001396196: @Composable () -> Unit = @Composable {
        com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline.BulletedTimelineIcon(
            modifier = Modifier.padding(vertical = 4.dp).size(12.dp),
            filled = true
        )
    }

    internal val lambda_1323065627: @Composable () -> Unit = @Composable {
        // fillMaxSize makes the connector take the full size of its parent slot, so whoever places
        // it decides how long the line is.
        DrawTimelineConnector(modifier = Modifier.fillMaxSize())
    }
}

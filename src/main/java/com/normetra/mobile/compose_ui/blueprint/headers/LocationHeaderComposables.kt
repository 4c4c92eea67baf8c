/*
 * Shows LocationHeader with fixed sample values on a Surface that uses the theme's bgSurface
 * color, once with the default status display and once with showUpdateStatus turned off; the
 * refresh callbacks are empty lambdas, so a refresh tap has no effect.
 */
package com.normetra.mobile.compose_ui.blueprint.headers

import androidx.compose.runtime.Composable
import com.normetra.mobile.compose_ui.theme.SsTheme

object LocationHeaderComposables {
    object Surface {
        @Composable
        fun WithDefaultLocationStyle() {
            // Called by its full package name because this file does not import it and the
            // enclosing object is itself named Surface.
            androidx.compose.material3.Surface(
                color = SsTheme.colors.bgSurface
            ) {
                LocationHeader(
                    locationName = "NormeTra HQ",
                    lastUpdated = "2 days ago",
                    onRefreshClick = {},
                )
            }
        }
    }

    @Composable
    fun WithoutChevronRight() {
        // Same sample data as the default case, with only showUpdateStatus set to false.
        androidx.compose.material3.Surface(
            color = SsTheme.colors.bgSurface
        ) {
            LocationHeader(
                locationName = "NormeTra HQ",
                lastUpdated = "2 days ago",
                onRefreshClick = {},
                showUpdateStatus = false,
            )
        }
    }
}

/*
 * Holds a single composable lambda that renders each SnackbarData it receives with SsSnackbar.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.normetra.mobile.compose_ui.blueprint.snackbars.SsSnackbar

// Snackbar content for the suggested profiles list.
@Suppress("ktlint", "detekt")
object `ComposableSingletons$SuggestedProfilesContentKt` {
    /**
     * Created once with the object, so every read returns the same lambda instance.
     */
    internal val `lambda$1155506068`: @Composable (SnackbarData) -> Unit =
        { data: SnackbarData ->
            SsSnackbar(data)
        }
}

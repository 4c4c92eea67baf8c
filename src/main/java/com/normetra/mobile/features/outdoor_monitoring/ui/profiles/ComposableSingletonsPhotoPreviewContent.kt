/*
 * Keeps two composable lambdas in a singleton object. One renders whatever SnackbarData it
 * receives through SsSnackbar. The other shows MultipleFaceHeader padded by the theme's m spacing.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.blueprint.snackbars.SsSnackbar
import com.normetra.mobile.compose_ui.theme.SsTheme

// Snackbar and multiple-face header content for the photo preview.
@Suppress("ktlint", "detekt")
object `ComposableSingletons$PhotoPreviewContentKt` {
    /**
     * Has the (SnackbarData) -> Unit shape that a snackbar host slot expects and forwards the data
     * unchanged to SsSnackbar.
     */
    internal val `lambda$_2045451775`: @Composable (SnackbarData) -> Unit =
        { data: SnackbarData ->
            SsSnackbar(data)
        }

    /**
     * Padding comes from the theme spacing token, so it follows SsTheme rather than a fixed dp
     * value.
     */
    internal val `lambda$615212957`: @Composable () -> Unit =
        {
            MultipleFaceHeader(Modifier.padding(SsTheme.spacing.m))
        }
}

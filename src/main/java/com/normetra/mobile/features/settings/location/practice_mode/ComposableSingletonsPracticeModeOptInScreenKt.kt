/*
 * Keeps one composable divider lambda as a property of a singleton object, so every reference gets
 * the same lambda instance instead of a new one.
 */
package com.normetra.mobile.features.settings.location.practice_mode

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import com.normetra.mobile.compose_ui.theme.SsTheme

internal object ComposableSingletonsPracticeModeOptInScreenKt {

    // Divider drawn in the theme's low-emphasis border color.
    val divider: @Composable () -> Unit = {
        HorizontalDivider(color = SsTheme.colors.borderLow)
    }
}

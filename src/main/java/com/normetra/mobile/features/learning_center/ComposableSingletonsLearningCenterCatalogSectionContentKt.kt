/*
 * Provides a fixed composable that draws a full-width horizontal divider in the theme's borderLow
 * colour, on the surface background and inset by the theme's m spacing.
 */
package com.normetra.mobile.features.learning_center

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.theme.SsTheme

object `ComposableSingletons$LearningCenterCatalogSectionContentKt` {
    /**
     * Background comes before padding, so the surface colour covers the full width while the line
     * sits inside the inset.
     */
    internal val `lambda$-1020712582`: @Composable () -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .background(SsTheme.colors.bgSurface)
                .padding(horizontal = SsTheme.spacing.m),
            color = SsTheme.colors.borderLow
        )
    }
}

/*
 * Exposes the app's theme values through composable getters. Colors, typography and spacing come
 * from composition locals, shapes come from MaterialTheme, and themeConfig holds the selected
 * mode.
 */
package com.normetra.mobile.compose_ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object SsTheme {
    /**
     * Backed by snapshot state, so composables that read it recompose whenever it is set. It
     * starts at LIGHT.
     */
    var themeConfig by mutableStateOf(AppThemeConfig.LIGHT)

    val colors: SsColors
        @Composable
        get() = LocalSsColors.current

    val typography: SsTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalSsTypography.current

    val shapes: Shapes
        @Composable
        get() = MaterialTheme.shapes

    val spacing: Spacing
        @Composable
        get() = LocalSpacing.current
}

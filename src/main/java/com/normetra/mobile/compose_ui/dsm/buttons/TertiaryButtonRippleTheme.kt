package com.normetra.mobile.compose_ui.dsm.buttons

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * The ripple colour and alphas (a RippleConfiguration's parts) for the [SsButtonStyleTertiary] button. This removes the default ripple and
 * instead sets the color to the tertiary button pressed text color.
 */
private object TertiaryButtonRippleTheme {

    /**
     * The ripple still takes this color, but every alpha below is zero, so it never shows.
     */
    @Composable
    fun defaultColor(): Color {
        return SsTheme.colors.linkPressed
    }

    /**
     * All four states are zero, so no ripple appears on drag, focus, hover or press.
     */
    @Composable
    fun rippleAlpha(): RippleAlpha {
        return RippleAlpha(
            draggedAlpha = 0.0f,
            focusedAlpha = 0.0f,
            hoveredAlpha = 0.0f,
            pressedAlpha = 0.0f
        )
    }
}

package com.normetra.mobile.compose_ui.dsm.buttons

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * A custom [RippleTheme] for the [SsButtonStyleLink] button. This removes the default ripple and
 * instead sets the color to the link button pressed text color.
 */
private object SsButtonStyleLinkRippleTheme : RippleTheme {

    /**
     * The ripple still takes this color, but every alpha below is zero, so it never shows.
     */
    @Composable
    override fun defaultColor(): Color {
        return SsTheme.colors.ssLinkButtonTextPressed
    }

    /**
     * All four states are zero, so no ripple appears on drag, focus, hover or press.
     */
    @Composable
    override fun rippleAlpha(): RippleAlpha {
        return RippleAlpha(
            draggedAlpha = 0.0f,
            focusedAlpha = 0.0f,
            hoveredAlpha = 0.0f,
            pressedAlpha = 0.0f
        )
    }
}

package com.normetra.mobile.compose_ui.dsm.buttons

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * The ripple colour and alphas (a RippleConfiguration's parts) for the [SsButtonStyleWarning] button. The ripple only shows while pressed,
 * fully opaque in the warning button pressed color.
 */
private object WarningButtonRippleTheme {

    /**
     * The pressed ripple takes this color directly, since its alpha below is 1.
     */
    @Composable
    fun defaultColor(): Color {
        return SsTheme.colors.buttonAlertPressed
    }

    /**
     * Only pressedAlpha is nonzero, so drag, focus and hover show no ripple while a press fully
     * covers the button.
     */
    @Composable
    fun rippleAlpha(): RippleAlpha {
        return RippleAlpha(
            draggedAlpha = 0.0f,
            focusedAlpha = 0.0f,
            hoveredAlpha = 0.0f,
            pressedAlpha = 1.0f
        )
    }
}

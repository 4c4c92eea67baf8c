package com.normetra.mobile.compose_ui.dsm.buttons

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Public so NavigationButton and other callers can provide it (as a RippleConfiguration); full alpha shows the pressed body
 * color as a solid overlay.
 */
object SecondaryButtonRippleTheme {
    @Composable
    fun defaultColor(): Color = SsTheme.colors.bgSurfaceMedium

    @Composable
    fun rippleAlpha(): RippleAlpha = RippleAlpha(1f, 1f, 1f, 1f)
}

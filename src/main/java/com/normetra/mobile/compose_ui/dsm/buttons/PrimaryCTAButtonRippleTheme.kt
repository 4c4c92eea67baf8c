/*
 * Gives primary buttons a ripple built from the action-pressed colour, with alpha 1 for pressed,
 * focused, dragged and hovered states.
 */
package com.normetra.mobile.compose_ui.dsm.buttons

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.normetra.mobile.compose_ui.theme.SsTheme

internal object PrimaryCTAButtonRippleTheme {
    @Composable
    fun defaultColor(): Color = SsTheme.colors.buttonActionPressed

    @Composable
    fun rippleAlpha(): RippleAlpha = RippleAlpha(1f, 1f, 1f, 1f)
}

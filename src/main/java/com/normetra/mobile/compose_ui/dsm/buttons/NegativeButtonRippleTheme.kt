/*
 * Gives negative buttons a ripple built from the dismiss-pressed colour. All four alphas are zero,
 * so the ripple draws with no opacity.
 */
package com.normetra.mobile.compose_ui.dsm.buttons

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.normetra.mobile.compose_ui.theme.SsTheme

internal object NegativeButtonRippleTheme {
    @Composable
    fun defaultColor(): Color = SsTheme.colors.buttonDismissPressed

    @Composable
    fun rippleAlpha(): RippleAlpha = RippleAlpha(0f, 0f, 0f, 0f)
}

/*
 * Singleton that maps an SsColors palette to its textWhiteFixed colour, as an (SsColors) -> Color
 * function value.
 */
package com.normetra.mobile.widgets.glance.camera.ui

import androidx.compose.ui.graphics.Color

import com.normetra.mobile.compose_ui.theme.SsColors

internal object CaptionOverlayTextColor : (SsColors) -> Color {
    override fun invoke(colors: SsColors): Color {
        return colors.textWhiteFixed
    }
}

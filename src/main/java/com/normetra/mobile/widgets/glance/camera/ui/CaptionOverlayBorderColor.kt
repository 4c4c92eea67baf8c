/*
 * Singleton that maps an SsColors palette to its borderActive colour, read fresh from whichever
 * palette each call receives.
 */
package com.normetra.mobile.widgets.glance.camera.ui

import androidx.compose.ui.graphics.Color

import com.normetra.mobile.compose_ui.theme.SsColors

internal object CaptionOverlayBorderColor : (SsColors) -> Color {
    override fun invoke(colors: SsColors): Color {
        return colors.borderActive
    }
}

/*
 * Singleton that maps an SsColors palette to its shapeOdm colour; it holds no state and reads only
 * its argument.
 */
package com.normetra.mobile.widgets.glance.camera.ui

import androidx.compose.ui.graphics.Color

import com.normetra.mobile.compose_ui.theme.SsColors

internal object CaptionOverlayShapeColor : (SsColors) -> Color {
    override fun invoke(colors: SsColors): Color {
        return colors.shapeOdm
    }
}

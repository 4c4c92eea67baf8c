/*
 * Singleton that maps an SsColors palette to textPrimary, the same token ErrorContentTextColor
 * returns.
 */
package com.normetra.mobile.widgets.glance.camera.ui

import androidx.compose.ui.graphics.Color

import com.normetra.mobile.compose_ui.theme.SsColors

internal object WidgetHeaderTextColor : (SsColors) -> Color {
    override fun invoke(colors: SsColors): Color {
        return colors.textPrimary
    }
}

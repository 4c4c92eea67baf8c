/*
 * Singleton that maps an SsColors palette to its textPrimary colour; WidgetHeaderTextColor returns
 * the same token.
 */
package com.normetra.mobile.widgets.glance.camera.ui

import androidx.compose.ui.graphics.Color

import com.normetra.mobile.compose_ui.theme.SsColors

internal object ErrorContentTextColor : (SsColors) -> Color {
    override fun invoke(colors: SsColors): Color {
        return colors.textPrimary
    }
}

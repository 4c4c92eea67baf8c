/*
 * Singleton that maps an SsColors palette to its bgLoading colour, implemented as an (SsColors) ->
 * Color function.
 */
package com.normetra.mobile.widgets.glance.camera.ui

import androidx.compose.ui.graphics.Color

import com.normetra.mobile.compose_ui.theme.SsColors

internal object WidgetLoadingIndicatorColor : (SsColors) -> Color {
    override fun invoke(colors: SsColors): Color {
        return colors.bgLoading
    }
}

package com.normetra.mobile.widgets.glance.theme

import androidx.compose.ui.graphics.Color
import androidx.glance.color.ColorProvider
import androidx.glance.unit.ColorProvider
import com.normetra.mobile.compose_ui.theme.SsColors

/**
 * Builds Glance ColorProviders from a light and a dark set of the app's theme colors
 */
data class SsGlanceColorProvider(
    private val light: SsColors,
    private val dark: SsColors
) {
    /**
     * The same selector is applied to both sets, so day and night always pick the same named color
     * from each palette.
     */
    fun get(selector: (SsColors) -> Color): ColorProvider = ColorProvider(
        day = selector(light),
        night = selector(dark)
    )
}

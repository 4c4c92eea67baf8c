/*
 * Gives a Glance color provider a new alpha by resolving it and rebuilding it from that one color.
 */
package com.normetra.mobile.widgets.glance.theme

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.glance.color.ColorProvider
import androidx.glance.unit.ColorProvider

fun ColorProvider.withAlpha(
    context: Context,
    alpha: Float
): ColorProvider {
    val color = getColor(context)
    // Resolved for the context's current mode, so the result shows the same color by day and
    // night.
    return color.copy(alpha = alpha).toColorProvider()
}

private fun Color.toColorProvider(): ColorProvider {
    return ColorProvider(
        day = this,
        night = this
    )
}

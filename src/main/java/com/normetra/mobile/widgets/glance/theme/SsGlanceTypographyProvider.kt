/*
 * Wraps the app typography so a widget can pick one of its text styles and get it back converted
 * for Glance.
 */
package com.normetra.mobile.widgets.glance.theme

import androidx.compose.ui.text.TextStyle
import com.normetra.mobile.compose_ui.theme.SsTypography
import androidx.glance.text.TextStyle as GlanceTextStyle

data class SsGlanceTypographyProvider(
    val ssTypography: SsTypography
) {
    fun get(selector: (SsTypography) -> TextStyle): GlanceTextStyle =
        selector(ssTypography).toGlanceTextStyle()
}

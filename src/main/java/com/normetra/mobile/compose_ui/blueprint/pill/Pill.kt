/*
 * Maps each pill use to a background and a text colour from the theme's SsColors and draws a
 * one-line label in those colours on a fully rounded background. Pill reads the theme colours once
 * and passes them to both lookups, so each use pairs its own background with its own text colour.
 */
package com.normetra.mobile.compose_ui.blueprint.pill

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import com.normetra.mobile.compose_ui.theme.LabelSmallText
import com.normetra.mobile.compose_ui.theme.SsColors
import com.normetra.mobile.compose_ui.theme.SsTheme

/** What a pill tells; each use has its own colours. */
enum class Use {
    Info, Upsell, UpsellVar, Standard, Alert, Alternative, Monitoring, Warning, Neutral;

    internal fun background(colors: SsColors): Color = when (this) {
        Info -> colors.bgSurfaceInfo
        Upsell -> colors.bgUpsell
        UpsellVar -> colors.bgUpsellVar
        Standard -> colors.bgSurfaceMedium
        Alert -> colors.bgSurfaceError
        Alternative -> colors.bgSurfaceHigh
        Monitoring -> colors.shapeOdm
        Warning -> colors.bgSurfaceWarning
        Neutral -> colors.bgSurfaceLow
    }

    internal fun content(colors: SsColors): Color = when (this) {
        Info -> colors.textInfo
        // Several uses share a text colour and differ only in background, e.g. Upsell and Standard
        // both use textPrimary.
        Upsell, UpsellVar, Standard -> colors.textPrimary
        Alert -> colors.textError
        Alternative, Neutral -> colors.textSecondary
        Monitoring -> colors.textWhiteFixed
        Warning -> colors.textWarningFg
    }
}

/** A short label on a rounded background in the colours of its [use]. */
@Composable
fun Pill(
    text: CharSequence,
    use: Use,
    modifier: Modifier = Modifier,
) {
    val colors = SsTheme.colors
    // The background comes before the padding, so the rounded fill covers the padding too; percent
    // = 50 turns the ends into half circles at any height. Long text is cut to one line with an
    // ellipsis.
    LabelSmallText(
        text = text,
        modifier = modifier
            .background(use.background(colors), RoundedCornerShape(percent = 50))
            .padding(horizontal = SsTheme.spacing.xs, vertical = SsTheme.spacing.xxs),
        color = use.content(colors),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/*
 * Draws a 72 dp square tap target with 12 dp rounded corners and a dashed 1 dp border in the
 * theme's buttonAction color. The image sits in the center and is tinted the same color.
 * drawBehind comes before clip, so the border is not cut by the rounded clip, while the click
 * ripple is. The helpers turn the dp constants into pixels using the current density, and a
 * light/dark preview shows the button with a plus icon.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links.square_button

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsTheme

private val ButtonDiameter = 72.dp
private val ButtonCornerRadius = 12.dp
private val BorderStrokeWidth = 1.dp

@Composable
fun SquareButton(
    modifier: Modifier = Modifier,
    painter: Painter,
    isClickEnabled: Boolean = true,
    onClick: () -> Unit
) {
    val borderColor = SsTheme.colors.buttonAction
    // Read during composition and passed to the helpers so the draw lambda can convert dp to
    // pixels.
    val density = LocalDensity.current
    Box(
        modifier = modifier
            // Dashed rounded border drawn behind the content
            .drawBehind {
                val cornerRadius = cornerRadius(density)
                // The stroke is centered on the box edge, so half its width lies outside the
                // bounds. The dash intervals are 12 px on and 10 px off, in raw pixels. At density
                // 2 the corners become 24 px and the stroke 2 px, but the dashes stay 12/10 px.
                drawRoundRect(
                    color = borderColor,
                    cornerRadius = CornerRadius(cornerRadius, cornerRadius),
                    style = Stroke(
                        width = borderStrokeWidth(density),
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(12f, 10f), 0f)
                    )
                )
            }
            .clip(RoundedCornerShape(ButtonCornerRadius))
            .clickable(enabled = isClickEnabled, onClick = onClick)
            .size(ButtonDiameter)
    ) {
        // With a null contentDescription, accessibility services get no label for the icon.
        Image(
            painter = painter,
            contentDescription = null,
            colorFilter = ColorFilter.tint(SsTheme.colors.buttonAction),
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

// region Helpers
private fun cornerRadius(density: Density) = with(density) { ButtonCornerRadius.toPx() }

/**
 * Converts with the given density, so at density 3 the 1 dp stroke is 3 px.
 */
private fun borderStrokeWidth(density: Density) = with(density) { BorderStrokeWidth.toPx() }

/**
 * Shows the button in both light and dark themes.
 */
@Composable
@PreviewLightDark
private fun ClipImagePreview() {
    SsTheme {
        SquareButton(
        modifier = Modifier,
        painter = painterResource(id = R.drawable.ss_icon_comm_plus),
        onClick = {}
    )
    }
}

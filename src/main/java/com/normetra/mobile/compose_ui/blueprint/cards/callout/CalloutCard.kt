/*
 * Renders a rounded surface card holding an optional title, a body text and up to two compact
 * buttons, joined to a small triangular pointer drawn either above or below it. CalloutCard reads
 * TipArrow twice: once for the pointer's horizontal alignment, and once to decide whether the
 * pointer is emitted before or after the card. ToolTip draws that pointer on a canvas in the
 * card's own background color, so the two read as one shape.
 */
package com.normetra.mobile.compose_ui.blueprint.cards.callout

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Dp
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.PreviewDark
import com.normetra.mobile.compose_ui.theme.PreviewLight
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText

@Composable
public fun CalloutCard(
    modifier: Modifier = Modifier,
    tipArrow: TipArrow,
    body: CharSequence,
    title: String? = null,
    primaryButtonText: String? = null,
    secondaryButtonText: String? = null,
    onPrimaryButtonClick: (() -> Unit)? = {},
    onSecondaryButtonClick: (() -> Unit)? = {},
) {
    Column(modifier = modifier) {
        // This when is used as a value and has no else branch, so these six entries must cover
        // every TipArrow; each top and bottom pair shares one alignment.
        val start = when (tipArrow) {
            TipArrow.TopLeft, TipArrow.BottomLeft -> Alignment.Start
            TipArrow.TopCenter, TipArrow.BottomCenter -> Alignment.CenterHorizontally
            TipArrow.TopRight, TipArrow.BottomRight -> Alignment.End
        }

        // Emitting the pointer before the card places it on top, and the xl horizontal padding
        // keeps it inset from the aligned edge.
        if (tipArrow in listOf(TipArrow.TopLeft, TipArrow.TopCenter, TipArrow.TopRight)) {
            ToolTip(
                Modifier
                    .padding(horizontal = SsTheme.spacing.xl)
                    .align(start),
                color = SsTheme.colors.bgSurfaceMedium
            )
        }

        // Clipping before background makes the fill follow the rounded corners; in the reverse
        // order the fill would paint square corners.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(SsTheme.spacing.m))
                .fillMaxWidth()
                .background(SsTheme.colors.bgSurfaceMedium)
        ) {
            Column(Modifier.padding(SsTheme.spacing.m)) {
                title?.let { title ->
                    TitleMediumText(
                        text = title,
                        modifier = Modifier.padding(bottom = SsTheme.spacing.s)
                    )
                }
                BodyLargeText(text = body)

                // The button row, including its top spacing, exists only when at least one label
                // is given.
                if (primaryButtonText != null || secondaryButtonText != null) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = SsTheme.spacing.s),
                        horizontalArrangement = Arrangement.End
                    ) {
                        // With the row arranged to the end, the secondary button is placed first
                        // so that the primary ends up rightmost; a non-null label with a null
                        // handler makes the !! throw a NullPointerException.
                        secondaryButtonText?.let { secondaryButtonText ->
                            Button(
                                text = secondaryButtonText,
                                onClick = onSecondaryButtonClick!!,
                                hierarchy = Button.Hierarchy.Secondary,
                                compact = true
                            )
                        }
                        // The start padding of s separates the primary button from the secondary
                        // one, and it stays even when the secondary button is absent.
                        primaryButtonText?.let { primaryButtonText ->
                            Button(
                                text = primaryButtonText,
                                onClick = onPrimaryButtonClick!!,
                                modifier = Modifier.padding(start = SsTheme.spacing.s),
                                hierarchy = Button.Hierarchy.Primary,
                                compact = true
                            )
                        }
                    }
                }
            }
        }
        // The Down pointer follows the card, so it hangs below it with its tip facing away.
        if (tipArrow in listOf(TipArrow.BottomLeft, TipArrow.BottomCenter, TipArrow.BottomRight)) {
            ToolTip(
                Modifier
                    .padding(horizontal = SsTheme.spacing.xl)
                    .align(start),
                color = SsTheme.colors.bgSurfaceMedium,
                orientation = ArrowOrientation.Down
            )
        }
    }
}

@Composable
private fun ToolTip(
    modifier: Modifier,
    color: Color,
    orientation: ArrowOrientation = ArrowOrientation.Up,
    height: Dp = SsTheme.spacing.s
) {
    // The canvas is twice as wide as it is tall; for a height of 8dp it measures 16 by 8.
    Canvas(
        modifier = modifier
            .width(height * 2f)
            .height(height)
    ) {
        // Triangle with its tip centred on the edge it points to and its base spanning the full width
        val path = Path()
        // Up puts the tip at the top edge and the base at the bottom, and Down swaps them; with Up
        // on a 16 by 8 canvas, the path runs (8,0), (16,8), (0,8) and drawPath fills the closed
        // triangle.
        val tipY = if (orientation == ArrowOrientation.Up) 0f else size.height
        val baseY = if (orientation == ArrowOrientation.Up) size.height else 0f

        path.moveTo(size.width / 2f, tipY)
        path.lineTo(size.width, baseY)
        path.lineTo(0f, baseY)
        drawPath(path, color)
    }
}

@Composable
@PreviewLight
@PreviewDark
private fun CalloutCardPreview() {
    SsTheme {
    }
}

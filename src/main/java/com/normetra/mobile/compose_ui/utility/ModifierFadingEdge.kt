/*
 * Draws gradient overlays over the ends of a scrolling container, so content fades out wherever
 * more can be scrolled. Each modifier reads the ScrollState while drawing and turns the scroll
 * distance on each side into an overlay thickness, capped at the given length. It then draws the
 * children and paints both gradients on top. The edge colour falls back to the theme's page
 * background when none is passed.
 */
package com.normetra.mobile.compose_ui.utility

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import com.normetra.mobile.compose_ui.theme.SsTheme
import kotlin.ranges.coerceAtMost

/**
 * The fade uses the page background colour unless color is given, so it only blends in where
 * the container sits on that colour.
 */
fun Modifier.verticalFadingEdge(
    scrollState: ScrollState,
    length: Dp,
    color: Color? = null
) = composed(
    inspectorInfo = debugInspectorInfo {
        // The inspector shows this modifier under the name "length", with the length as its value.
        name = "length"
        value = length
    },
    factory = {
        val bgColor = color ?: SsTheme.colors.bgPageVar
        this
            .then(
                Modifier.drawWithContent {
                    // The fade grows with scroll distance until it reaches the full length. For
                    // example, 16dp at density 2 is 32px, so a scroll offset of 10 gives a 10px
                    // top fade and an offset of 100 gives 32px.
                    val lengthPx = length.toPx()

                    // The scroll state is read inside the draw block, so a scroll change redraws
                    // the overlays without recomposition.
                    val scrollOffset by derivedStateOf {
                        scrollState.value
                    }


                    // Pixels still left to scroll forward; this is 0 at the end, which hides the
                    // bottom fade.
                    val remainingScroll by derivedStateOf {
                        scrollState.maxValue - scrollState.value
                    }

                    // This works out to min(offset, lengthPx), so at offset 0 the top overlay has
                    // zero height.
                    val topEdgePx = lengthPx * (scrollOffset / lengthPx).coerceAtMost(1f)
                    // The bottom rectangle passes no size, so it spans from its top-left point to
                    // the bottom-right corner.
                    val bottomEdgePx = lengthPx * (remainingScroll / lengthPx).coerceAtMost(1f)

                    // Content is drawn first so the gradients cover it, fully coloured at the
                    // outer edge and transparent inward.
                    drawContent()

                    // top overlay
                    drawRect(
                        brush = Brush.verticalGradient(
                            colors = listOf(bgColor, Color.Transparent),
                            startY = 0f,
                            endY = topEdgePx
                        ),
                        topLeft = Offset.Zero,
                        size = Size(size.width, topEdgePx)
                    )

                    // bottom overlay
                    drawRect(
                        brush = Brush.verticalGradient(
                            colors = listOf(Color.Transparent, bgColor),
                            startY = size.height - bottomEdgePx,
                            endY = size.height
                        ),
                        topLeft = Offset(0f, size.height - bottomEdgePx)
                    )
                }
            )
    })

/**
 * Same steps on the horizontal axis, with fades at the physical left and right edges whatever the
 * layout direction.
 */
fun Modifier.horizontalFadingEdge(
    scrollState: ScrollState,
    length: Dp,
    edgeColor: Color? = null
) = composed(
    inspectorInfo = debugInspectorInfo {
        name = "length"
        value = length
    },
    factory = {
        val bgColor = edgeColor ?: SsTheme.colors.bgPageVar
        this
            .then(
                Modifier.drawWithContent {
                    val lengthPx = length.toPx()

                    val scrollOffset by derivedStateOf {
                        scrollState.value
                    }


                    val remainingScroll by derivedStateOf {
                        scrollState.maxValue - scrollState.value
                    }

                    // With maxValue 500, value 490 and a 32px length, the left fade is 32px and
                    // the right fade is 10px.
                    val leftEdgePx = lengthPx * (scrollOffset / lengthPx).coerceAtMost(1f)
                    val rightEdgePx = lengthPx * (remainingScroll / lengthPx).coerceAtMost(1f)

                    // The right rectangle also omits size, so it runs to the right and bottom
                    // edges.
                    drawContent()

                    // left overlay
                    drawRect(
                        brush = Brush.horizontalGradient(
                            colors = listOf(bgColor, Color.Transparent),
                            startX = 0f,
                            endX = leftEdgePx
                        ),
                        topLeft = Offset.Zero,
                        size = Size(leftEdgePx, size.height)
                    )

                    // right overlay
                    drawRect(
                        brush = Brush.horizontalGradient(
                            colors = listOf(Color.Transparent, bgColor),
                            startX = size.width - rightEdgePx,
                            endX = size.width
                        ),
                        topLeft = Offset(size.width - rightEdgePx, 0f)
                    )
                }
            )
    })

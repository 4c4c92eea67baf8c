package com.normetra.mobile.compose_ui.utility

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import kotlin.math.hypot
import kotlin.math.max

/**
 * Draws the content inside a circle that grows from revealFrom (in pixels of this layout) until it
 * covers the whole layout while isVisible is true, and shrinks back to nothing when it turns false.
 */
fun Modifier.circularReveal(
    isVisible: Boolean,
    revealFrom: Offset,
    animatorDelay: Int = 0,
    durationMillis: Int = 300,
) = composed {
    val fraction by animateFloatAsState(
        targetValue = if (isVisible) 1f else 0f,
        animationSpec = tween(durationMillis = durationMillis, delayMillis = animatorDelay),
        label = "circularReveal",
    )
    drawWithContent {
        // The farthest corner from the centre bounds the radius that covers the whole layout.
        val maxRadius = max(
            max(hypot(revealFrom.x, revealFrom.y), hypot(size.width - revealFrom.x, revealFrom.y)),
            max(hypot(revealFrom.x, size.height - revealFrom.y), hypot(size.width - revealFrom.x, size.height - revealFrom.y)),
        )
        val radius = maxRadius * fraction
        val circle = Path().apply {
            addOval(androidx.compose.ui.geometry.Rect(center = revealFrom, radius = radius))
        }
        clipPath(circle) { this@drawWithContent.drawContent() }
    }
}

/*
 * Draws a loading indicator inside a centered Box, layered over optional caller content. While
 * `running` is true, a ring of dots turns a full circle every `animationDurationMillis`, with the
 * dots fading from transparent to nearly opaque around the ring. When it is false, a plain ring of
 * the same radius and color is drawn instead. Both canvases fill the Box, so the Box's modifier
 * sets the size.
 */
package com.normetra.mobile.compose_ui.blueprint.loading_indicators

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@Composable
public fun Spinner(
    running: Boolean,
    color: Color,
    modifier: Modifier = Modifier,
    dotRadius: Dp = 2.dp,
    numberOfDots: Int,
    animationDurationMillis: Int = 2000,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    // Content is composed first, so the spinner draws on top of it.
    Box(modifier, Alignment.Center) {
        content?.invoke(this)
        if (running) {
            RunningSpinner(
                color = color,
                dotRadius = dotRadius,
                numberOfDots = numberOfDots,
                animationDurationMillis = animationDurationMillis,
            )
        } else {
            StoppedSpinner(color, dotRadius = dotRadius)
        }
    }
}

@Composable
private fun RunningSpinner(
    color: Color,
    modifier: Modifier = Modifier,
    dotRadius: Dp = 20.dp,
    numberOfDots: Int = 10,
    animationDurationMillis: Int = 1000,
) {
    // The Animatable is remembered, so it survives recomposition. The effect is keyed on it, so
    // the animation starts once each time the running spinner enters composition. Leaving
    // composition cancels the loop, and it restarts from 0 when `running` turns true again.
    val angle = remember { Animatable(0f) }
    LaunchedEffect(angle) {
        angle.animateTo(
            360f,
            infiniteRepeatable(
                tween(
                    durationMillis = animationDurationMillis,
                    easing = LinearEasing,
                ),
            ),
        )
    }
    Canvas(
        modifier = modifier.fillMaxSize(),
    ) {
        val minDimension = size.minDimension
        val actualDotRadius = dotRadius.coerceAtLeast(0.dp).toPx()
        // Subtracting the dot radius keeps dots inside the bounds. For example, a 48px box with
        // 4px dots gives a circle radius of 20px.
        val circleRadius = minDimension / 2 - actualDotRadius
        // This is integer division: 10 dots gives 36 degrees, placing dots at 0, 36, and so on up
        // to 324.
        val angleIncrement = (360 / numberOfDots)
        withTransform(
            {
                // The canvas rotates about its center, then the origin moves to the center, so dot
                // offsets computed around (0,0) surround the middle.
                rotate(angle.value, center)
                translate(
                    left = size.width / 2,
                    top = size.height / 2,
                )
            },
        ) {
            // Dots around the circle, each one more opaque than the previous
            var i = 0
            while (i < 360) {
                val sinAngle = (circleRadius * cos(i * PI / 180)).toFloat()
                val cosAngle = (circleRadius * sin(i * PI / 180)).toFloat()
                val dotCenter = Offset(
                    x = sinAngle,
                    y = cosAngle,
                )
                drawCircle(
                    color = color,
                    radius = actualDotRadius,
                    center = dotCenter,
                    alpha = i / 360f,
                )
                i += angleIncrement
            }
        }
    }
}

@Composable
private fun StoppedSpinner(
    color: Color,
    modifier: Modifier = Modifier,
    dotRadius: Dp = 20.dp,
) {
    Canvas(
        modifier = modifier.fillMaxSize(),
    ) {
        val minDimension = size.minDimension
        val actualDotRadius = dotRadius.coerceAtLeast(0.dp).toPx()
        val circleRadius = minDimension / 2 - actualDotRadius
        // The stopped state is a ring on the same circle the dots follow, with a stroke as wide as
        // one dot radius.
        drawCircle(
            color = color,
            radius = circleRadius,
            style = Stroke(
                width = actualDotRadius,
                cap = StrokeCap.Round,
            ),
        )
    }
}

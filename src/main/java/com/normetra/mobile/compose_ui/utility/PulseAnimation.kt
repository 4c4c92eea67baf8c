/*
 * Adds an endlessly repeating pulse behind a composable, built on one infinite transition that
 * drives two floats over the same duration and easing. The radius scale grows from initialSize to
 * targetValue while the alpha falls from 0.3 to 0. Both restart together, so the ring fades out as
 * it grows. A remembered draw lambda reads both animated values at draw time and paints the pulse.
 * It then paints a fixed circle, and drawBehind places both under the content.
 */
package com.normetra.mobile.compose_ui.utility

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Draws a pulsing circle behind a composable, with an optional static background circle.
 */
@Composable
fun Modifier.pulseAnimation(
    pulseColor: Color = SsTheme.colors.shape,
    backGroundColor: Color = Color.Transparent,
    initialSize: Float = .0f,
    targetValue: Float = .5f + 1,
    animSpeed: Int = 2_000,
    backgroundSize: Dp = 48.dp,
    easing: Easing = LinearEasing,
) = composed {
    // The pulse radius is scaled from the window container width in pixels, not from the
    // composable's own size.
    val window = LocalWindowInfo.current
    val windowSize = window.containerSize
    val density = LocalDensity.current
    // Initialize an infinite transition
    val infiniteTransition = rememberInfiniteTransition()

    // Animate the radius scale from initialSize to targetValue, restarting each cycle
    val radiusAnimation = infiniteTransition.animateFloat(
        initialValue = initialSize,
        targetValue = targetValue,
        animationSpec = infiniteRepeatable(
            animation = tween(animSpeed, easing = easing),
            repeatMode = RepeatMode.Restart
        )
    )

    // Alpha uses the same tween as the radius, so each cycle the pulse goes from 30% opacity to
    // invisible exactly as it reaches full size.
    val alpha = infiniteTransition.animateFloat(
        initialValue = .3f,
        targetValue = .0f,
        animationSpec = infiniteRepeatable(
            animation = tween(animSpeed, easing = easing),
            repeatMode = RepeatMode.Restart
        )
    )

    // backgroundSize is later used as a radius, not a diameter. For example, 48.dp at density 2.0
    // gives a radius of 96 px.
    val sizePx = with(density) {
        backgroundSize.toPx()
    }

    // The State objects, not their values, are keys. Their values are read inside the lambda
    // during drawing, so animation frames redraw without rebuilding it. With width 1080 and the
    // default targetValue of 1.5, the radius goes from 540 * 0 = 0 to 540 * 1.5 = 810 px.
    val ss = remember(pulseColor, windowSize, radiusAnimation, alpha, backGroundColor, sizePx) {
        { it: DrawScope ->
            // Draw the animated circle behind the composable
            it.drawCircle(
                color = pulseColor,
                radius = windowSize.width / 2 * radiusAnimation.value,
                alpha = alpha.value
            )

            // Drawn second, so this circle sits on top of the pulse. Both are centred in the draw
            // area because no center is passed. The default transparent color hides it.
            it.drawCircle(
                color = backGroundColor,
                radius = sizePx
            )
        }
    }

    // drawBehind paints before the composable's content, so both circles stay underneath it.
    drawBehind(ss)
}

@Preview
@Composable
private fun PulseAnimationPreview() {
    SsTheme {
    }
}

@Preview
@Composable
private fun PulseAnimationWithBackgroundPreview() {
    SsTheme {
    }
}

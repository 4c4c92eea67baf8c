/*
 * Draws a color layer over the given content and animates that layer between opaque and
 * transparent with a tween, then tells an optional listener how the animation ended. The starting
 * color is held in a remembered Animatable, and a LaunchedEffect, keyed on the animation type and
 * a remembered effect lambda, runs the animation.
 */
package com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.theme.SsTheme
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Covers the content with a color that fades to transparent (ENTER) or to opaque (EXIT)
 * @param modifier Modifier for the fade
 * @param color Color for fade
 */
@Composable
internal fun FadeAnimation(
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.bgSurface,
    animationType: FadeAnimationState? = FadeAnimationState.ENTER,
    duration: Duration = 400.milliseconds,
    listener: ((isRunning: Boolean) -> Unit)? = null,
    content: @Composable () -> Unit
) {
    val opaqueColor = color.copy(alpha = 1f)
    val transparentColor = color.copy(alpha = 0f)
    // Remembered without keys, so the start color is picked only on first composition; a null type
    // starts transparent, and later type changes animate from the current value.
    val coverColor = remember {
        Animatable(
            when (animationType) {
                FadeAnimationState.IDLE -> color
                FadeAnimationState.ENTER -> opaqueColor
                FadeAnimationState.EXIT -> transparentColor
                else -> Color.Transparent
            }
        )
    }
    // The keys keep this lambda the same until an input changes; a new lambda restarts the
    // LaunchedEffect and cancels any running animation.
    val effect: suspend CoroutineScope.() -> Unit = remember(
        animationType, coverColor, transparentColor, opaqueColor, duration, listener
    ) {
        {
            // IDLE and null launch nothing, so the cover keeps its current color.
            if (animationType in setOf(FadeAnimationState.EXIT, FadeAnimationState.ENTER)) {
                launch {
                    // Suspends until the tween ends (the default 400 ms gives tween(400)), so the
                    // listener below runs only after it.
                    val response = coverColor.animateTo(
                        targetValue = if (animationType == FadeAnimationState.ENTER) transparentColor else opaqueColor,
                        animationSpec = tween(durationMillis = duration.inWholeMilliseconds.toInt())
                    )
                    listener?.invoke(response.endState.isRunning)
                }
            }
        }
    }
    LaunchedEffect(
        animationType,
        effect
    )
    Box(modifier = modifier) {
        content()
        // Drawn after the content so it lies on top; matchParentSize takes the content's size
        // without changing how the Box measures.
        Box(
            modifier = Modifier.matchParentSize().background(coverColor.value)
        )
    }
}

@Preview
@Composable
private fun FadeAnimationPreview() {
    SsTheme {
        FadeAnimation {}
    }
}

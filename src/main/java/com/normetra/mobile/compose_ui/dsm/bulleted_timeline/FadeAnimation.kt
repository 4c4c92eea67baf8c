package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.ssTransparent
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.launch

/**
 * Draws a color cover over the content and fades it in or out
 * @param modifier modifier: a Modifier containing style for this element
 * @param color color: color of the covering
 * @param animationType animationType: whether the cover fades out (ENTER), fades in (EXIT) or stays (IDLE)
 * @param duration duration: Duration of the fade out/in animation
 * @param listener listener: called when the animation finishes, with whether the end state was still running
 * @param content content: content inside to be fade out/in
 * // TODO: check the color of the fadeout, it should be a transition
*/

@Composable
fun FadeAnimation(
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.bgSurface,
    animationType: FadeAnimationState = FadeAnimationState.ENTER,
    duration: Duration = 600.milliseconds,
    listener: ((Boolean) -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // Fully opaque and fully transparent versions of the cover color
    val (opaqueColor, transparentColor) = with(color) {
        // Only alpha changes, so both ends of the fade keep the same RGB and only the opacity
        // changes.
        Pair(
            copy(alpha = 1f),
            copy(alpha = 0f)
        )
    }

    // Remembered without keys, so the starting color is fixed at first composition; later changes
    // to color or animationType move it only through the effect below.
    val coverColor = remember {
        Animatable(
            when (animationType) {
                // IDLE keeps the color as passed, with its own alpha, rather than forcing it
                // opaque or transparent.
                FadeAnimationState.IDLE -> color
                FadeAnimationState.ENTER -> opaqueColor
                FadeAnimationState.EXIT -> transparentColor
                else -> ssTransparent
            }
        )
    }

    /**
     * Effect restarted whenever the animation type changes
     */
    LaunchedEffect(animationType) {
        // Only ENTER and EXIT animate; IDLE keeps the initial cover color
        val isValidType = setOf(FadeAnimationState.EXIT, FadeAnimationState.ENTER).contains(animationType)
        // ENTER fades the opaque cover out to transparent, and EXIT fades the transparent cover in
        // to opaque.
        if (isValidType) {
            launch {
                // animateTo suspends until the tween ends or is cancelled; when animationType
                // changes, the effect restarts, the running animation is cancelled, and the
                // listener for it is not called.
                coverColor.animateTo(
                    targetValue = if (animationType == FadeAnimationState.ENTER) transparentColor else opaqueColor,
                    animationSpec = tween(durationMillis = duration.inWholeMilliseconds.toInt())
                ).also {
                    // Notify the listener once the animation ends
                    listener?.invoke(it.endState.isRunning)
                }
            }
        }
    }

    // The cover is drawn over the content and stretched to the layout's bounds
    ConstraintLayout(
        modifier = modifier,
    ) {
        // Only the cover gets a constraint reference; the content is placed unconstrained, so it
        // sits at the layout's top start.
        val (cover) = createRefs()

        // Emitted before the Canvas so the cover draws on top of the content.
        content()
        Canvas(
            modifier = Modifier
                .background(coverColor.value)
                .constrainAs(cover) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // fillToConstraints with links to all four parent edges makes the cover take
                    // exactly the layout's size, so it covers whatever size the content gives it.
                    height = Dimension.fillToConstraints
                    width = Dimension.fillToConstraints
                }
        ) {}

    }
}

@Preview
@Composable
private fun FadeAnimationPreview() {
    SsTheme {
        FadeAnimation(
            animationType = FadeAnimationState.IDLE,
            modifier = Modifier
        ) {
            Text("Sample")
        }
    }
}

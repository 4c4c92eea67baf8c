/*
 * Renders a button that either acts as a plain button or, when given a state object, fills left to
 * right with a linear progress bar over the state's duration while its label shows a
 * minutes-and-seconds countdown. The public entry point picks a variant by whether the state is
 * null, and both variants draw through one shared core composable. The progress variant keeps
 * remembered flags that drive an animation effect, and it collects the state's countdown and
 * request-status flows. Each tap flips the animation flag, then reports the new value to the
 * caller and to the state's startProgress, in that order.
 */
package com.normetra.mobile.compose_ui.dsm.delayed_processing_button

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonContent
import com.normetra.mobile.compose_ui.blueprint.buttons_links.buttonCornerRadius
import com.normetra.mobile.compose_ui.blueprint.buttons_links.buttonHeight
import com.normetra.mobile.compose_ui.blueprint.buttons_links.buttonHorizontalContentPadding
import com.normetra.mobile.compose_ui.blueprint.buttons_links.buttonVerticalContentPadding
import com.normetra.mobile.compose_ui.dsm.buttons.buttonShape
import com.normetra.mobile.compose_ui.theme.SsTheme
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The same shape serves the Button outline and the clip, so the custom-drawn background and
 * progress bar follow the button's rounded corners.
 */
private val delayedProcessingShape: RoundedCornerShape = buttonShape

// Formats the duration with the given format, passing whole minutes and the seconds component.
private fun Duration.toMinuteSecondFormat(format: String): String =
    toComponents { minutes, seconds, _ ->
        String.format(format, minutes, seconds)
    }

/**
 * A button that, when given a [DelayedProcessingButtonState], fills with a progress animation
 * for the state's duration after being tapped and shows a countdown in its loading text.
 *
 * @param isButtonEnabled (optional) when "false", the button won't respond to any tap.
 * @param state when this object is null, this composable will just act as a regular button.
 * If passed, it enables the progress effect.
 * @param modifier modifier
 * @param text text
 * @param onClick when clicked, receives whether we're starting the progress animation.
 * Tapping again while the animation runs stops it and resets the progress.
 */
@Composable
fun DelayedProcessingButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (Boolean) -> Unit,
    state: DelayedProcessingButtonState?,
    isButtonEnabled: Boolean = true,
) {
    // With a null state, the caller's callback always receives false, because no animation can
    // start.
    if (state != null) {
        DelayedProcessingButtonElaborate(
            modifier = modifier,
            text = text,
            onClick = onClick,
            isButtonEnabled = isButtonEnabled,
            state = state,
        )
    } else {
        DelayedProcessingButtonPlain(
            modifier = modifier,
            text = text,
            onClick = { onClick(false) },
            isButtonEnabled = isButtonEnabled,
        )
    }
}

/**
 * Uses the surface colour as the container directly, since nothing is drawn behind this variant.
 */
@Composable
private fun DelayedProcessingButtonPlain(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    isButtonEnabled: Boolean = true,
) {
    // A false startAnimation and a zero duration mean the core never formats a countdown, so the
    // plain text is always shown.
    DelayedProcessingButtonCore(
        modifier = modifier.height(buttonHeight),
        text = text,
        loadingText = null,
        loadingTextShort = null,
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            containerColor = SsTheme.colors.bgSurface,
            disabledContainerColor = SsTheme.colors.buttonDisabledBg,
        ),
        isButtonEnabled = isButtonEnabled,
        startAnimation = false,
        timeProgress = 0.toDuration(DurationUnit.SECONDS),
    )
}

@Composable
private fun DelayedProcessingButtonElaborate(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (Boolean) -> Unit,
    state: DelayedProcessingButtonState,
    isButtonEnabled: Boolean = true,
) {
    // The fraction of the button width covered by the progress bar, from 0 to 1.
    val progress = remember { mutableStateOf(0f) }
    // Flipped on every tap; it is also the key of the animation effect below.
    val startProgressAnimation = remember { mutableStateOf(false) }
    // Keyed on the parameter, so a new isButtonEnabled value from the caller replaces the local
    // disabled state set after the animation ends.
    val isButtonEnabledVar = remember(isButtonEnabled) { mutableStateOf(isButtonEnabled) }
    val scope = rememberCoroutineScope()
    val timeProgress = state.countdown.collectAsStateWithLifecycle()
    val progressColor = SsTheme.colors.textLoading
    val requestStatus = state.requestStatus.collectAsStateWithLifecycle()
    val disabledColor = SsTheme.colors.buttonDisabledBg

    // The effect restarts whenever the flag flips. Stopping cancels the running animate coroutine,
    // and the else branch then clears the bar.
    LaunchedEffect(key1 = startProgressAnimation.value) {
        if (startProgressAnimation.value) {
            // The duration is converted to whole milliseconds with linear easing. For example, 5 s
            // becomes a 5000 ms tween, so progress reaches 0.5 at 2500 ms.
            launch {
                // Waiting for the animation to finish
                animate(
                    initialValue = 0f,
                    targetValue = 1f,
                    animationSpec = tween(state.duration.inWholeMilliseconds.toInt(), 0, LinearEasing),
                ) { value, _ ->
                    progress.value = value
                }
                // Then, disabling the button itself without resetting the progress
                isButtonEnabledVar.value = false
            }
        } else {
            progress.value = 0f
        }
    }

    // Runs once for each distinct status value. On Failure, clearing the start flag also restarts
    // the animation effect, which zeroes the progress.
    LaunchedEffect(requestStatus.value) {
        if (requestStatus.value == DelayedProcessingButtonRequestStatus.Failure) {
            startProgressAnimation.value = false
            isButtonEnabledVar.value = true
            state.reset()
        }
    }

    val bgSurface = SsTheme.colors.bgSurface

    // The container colour is transparent, so the background and bar drawn in drawBehind are what
    // the user sees.
    DelayedProcessingButtonCore(
        modifier = modifier
            .height(buttonHeight)
            .clip(delayedProcessingShape)
            .drawBehind {
                // Picks the enabled or disabled background from the local flag, so it turns grey
                // once the animation has finished.
                drawRoundRect(
                    color = if (isButtonEnabledVar.value) {
                        bgSurface
                    } else {
                        disabledColor
                    },
                    size = size,
                    cornerRadius = CornerRadius(
                        x = buttonCornerRadius.toPx(),
                    ),
                )
                // Only the width is scaled. For example, a 300 px button at progress 0.25 gets a
                // 75 px bar anchored at the left edge, and the clip rounds its corners.
                val canvasSize = size.copy(
                    width = size.width * progress.value,
                )
                // This checks the caller's parameter, not the local flag, so the finished bar
                // stays coloured after the animation disables the button.
                drawRect(
                    color = if (isButtonEnabled) progressColor else Color.Transparent,
                    size = canvasSize,
                )
            },
        text = text,
        loadingText = state.loadingText,
        loadingTextShort = state.loadingTextShort,
        onClick = {
            startProgressAnimation.value = !startProgressAnimation.value
            onClick(startProgressAnimation.value)
            state.startProgress(scope, startProgressAnimation.value)
        },
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            disabledContainerColor = disabledColor,
        ),
        isButtonEnabled = isButtonEnabledVar.value,
        startAnimation = startProgressAnimation.value,
        timeProgress = timeProgress.value,
    )
}

/**
 * Draws the Material button and chooses its label: the plain text, or a countdown built from the
 * loading format while the animation runs.
 */
@Composable
private fun DelayedProcessingButtonCore(
    modifier: Modifier = Modifier,
    text: String,
    loadingText: String?,
    loadingTextShort: String?,
    onClick: () -> Unit,
    colors: ButtonColors,
    isButtonEnabled: Boolean = true,
    startAnimation: Boolean = false,
    timeProgress: Duration,
) {
    // Switches to the short loading text once the current one overflows.
    val loadingTextVar = remember { mutableStateOf(loadingText) }
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = isButtonEnabled,
        shape = delayedProcessingShape,
        colors = colors,
        contentPadding = PaddingValues(
            horizontal = buttonHorizontalContentPadding,
            vertical = buttonVerticalContentPadding,
        ),
    ) {
        // The label colour follows the enabled flag passed to this composable, so it matches the
        // Button's enabled state.
        val actionColor = if (isButtonEnabled) SsTheme.colors.buttonAction else SsTheme.colors.buttonDisabled
        var text = text
        // The countdown replaces the text only while animating and only when a loading format
        // exists. Otherwise the plain text stays.
        if (startAnimation) {
            if (loadingTextVar.value != null) {
                // The format receives whole minutes, then the seconds component. For example, 90
                // seconds passes 1 and 30.
                text = timeProgress.toMinuteSecondFormat(loadingTextVar.value!!)
            }
        }
        ButtonContent(
            color = actionColor,
            text = text,
            icon = null,
            onTextLayout = {
                if (it.hasVisualOverflow && loadingTextShort != null) {
                    // Because the remembered value is never restored, the short text stays in use
                    // for later recompositions once it has been chosen.
                    loadingTextVar.value = loadingTextShort
                }
            },
        )
    }
}

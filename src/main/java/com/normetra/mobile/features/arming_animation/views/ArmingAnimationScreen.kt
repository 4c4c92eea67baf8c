/*
 * Shows a full-screen dark surface that opens in a circle from a given point, hosts the
 * security-system animation and reports one result to the caller. On first composition, a launched
 * effect makes the surface visible, waits a fixed delay and then dismisses it. The back button,
 * the child's time-complete callback and its cancel action can also dismiss it. Every path goes
 * through one guard, so onResult runs at most once, and only after the content is hidden and the
 * reveal animator delay has passed.
 */
package com.normetra.mobile.features.arming_animation.views

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import com.normetra.mobile.compose_ui.theme.AppThemeConfig
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.circularReveal
import com.normetra.mobile.core.utils.OneShot
import com.normetra.mobile.features.arming_animation.views.animations.AnimationDelays
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ArmingAnimationScreen(
    modifier: Modifier = Modifier,
    systemState: AlarmState,
    countDown: Duration?,
    revealFrom: Offset,
    onResult: (ArmingAnimationResult) -> Unit,
) {
    // Drives both the circular reveal and the AnimatedVisibility; it starts false so the first
    // frame can animate in when the effect sets it true.
    val isVisible = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Remembered so the guard keeps its value across recompositions.
    val dismissed = remember { mutableStateOf(false) }
    // Sets dismissed before launching the dismissal, so a second trigger, such as a back press
    // racing the timeout, returns early; the default result is Dismissed.
    fun dismissOnce(result: ArmingAnimationResult = ArmingAnimationResult.Dismissed) {
        if (dismissed.value) return
        dismissed.value = true
        scope.dismiss(onResult, isVisible, result)
    }

    // Back presses are intercepted and routed through the same guard rather than leaving the
    // screen directly.
    BackHandler {
        dismissOnce()
    }

    // Reveal the screen, then close it automatically once the delay has passed
    LaunchedEffect(Unit) {
        isVisible.value = true
        delay(AnimationDelays.ARMING_ANIMATION_CIRCULAR_REVEAL_CLOSE_DELAY)
        dismissOnce()
    }

    SsTheme(AppThemeConfig.DARK) {
        Surface(modifier = modifier
            .circularReveal(
                isVisible = isVisible.value,
                revealFrom = revealFrom,
                animatorDelay = AnimationDelays.ARMING_ANIMATION_CIRCULAR_REVEAL_ANIMATOR_DELAY.toInt()
            )
            .fillMaxSize(),
            color = SsTheme.colors.bgSurface) {
            // Enter expands over 300 ms and then fades in over the next 300 ms; exit fades out
            // first and then shrinks starting at 300 ms, so each transition takes 600 ms in total.
            AnimatedVisibility(
                visible = isVisible.value,
                enter = expandVertically(
                    animationSpec = tween(
                        durationMillis = ANIMATION_DURATION,
                        delayMillis = 0,
                    )
                ) + fadeIn(
                    animationSpec = tween(
                        durationMillis = ANIMATION_DURATION,
                        delayMillis = ANIMATION_DURATION,
                    )
                ),
                exit = fadeOut(
                    animationSpec = tween(
                        durationMillis = ANIMATION_DURATION,
                        delayMillis = 0,
                    )
                ) + shrinkVertically(
                    animationSpec = tween(
                        durationMillis = ANIMATION_DURATION,
                        delayMillis = ANIMATION_DURATION,
                    )
                ),
            ) {
                SecuritySystemAnimationScreen(
                    systemState = systemState,
                    countDown = countDown,
                    onTimeComplete = { dismissOnce() },
                    cancelAwayAction = OneShot {
                        scope.launch {
                            // Cancel reports Canceled instead of the default Dismissed result.
                            dismissOnce(ArmingAnimationResult.Canceled)
                        }
                    }
                )
            }
        }
    }
}

/**
 * Starts the closing animations, then suspends for the reveal animator delay so they can play
 * before the caller is told.
 */
private suspend fun hide(state: MutableState<Boolean>){
    state.value = false
    delay(AnimationDelays.ARMING_ANIMATION_CIRCULAR_REVEAL_ANIMATOR_DELAY)
}

/**
 * When given the screen's remembered scope, leaving the composition cancels this job, and onResult
 * is then skipped.
 */
internal fun CoroutineScope.dismiss(onResult: (ArmingAnimationResult) -> Unit,
                                    isVisible: MutableState<Boolean>,
                                    result: ArmingAnimationResult = ArmingAnimationResult.Dismissed,){
    launch {
        hide(isVisible)
        onResult(result)
    }
}

/**
 * Milliseconds used for each phase of the enter and exit transitions.
 */
private const val ANIMATION_DURATION = 300

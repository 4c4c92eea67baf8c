/*
 * Renders a door lock's status as an icon above a coloured caption, and animates the change
 * between states. LockStateAnimated maps the incoming LockStateUIEvent to text and colour through
 * toAttributes and holds the caption currently shown. It passes both through LockStateContent to
 * LockVisual, which restarts its animation on each state change: a spinner for Locking and
 * Unlocking, a progress indicator for Refreshing, a turning icon for Locked and Unlocked, and a
 * shaking icon for the jammed states. For Locked and Unlocked the caption changes only when
 * LockVisual calls onAnimationComplete; every other state updates the caption at once.
 */
package com.normetra.mobile.ui_library.custom.door_locks.lock_state

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.R as ComposeUiR
import com.normetra.mobile.compose_ui.theme.BodySmallBoldText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.dashboard.overview.door_lock.lock_state.SpinnerState

/**
 * Length of the quarter-turn that settles the icon for Locked and Unlocked; the jammed shake uses
 * its own 400 ms legs.
 */
private const val ANIMATION_DURATION_MS = 600

/**
 * States are grouped by colour, so Locked shares textInfo with Unlocking and Unlocked shares
 * textPrimary with Locking, while both jammed states share one caption and textError.
 */
private fun LockStateUIEvent.toAttributes(): LockStateAttributes = when (this) {
    LockStateUIEvent.Locking,
    LockStateUIEvent.Unlocked -> LockStateAttributes(
        textRes = if (this is LockStateUIEvent.Unlocked) R.string.doorlock_unlocked_text else R.string.doorlock_locking_text,
        colorRes = ComposeUiR.color.textPrimary,
    )
    LockStateUIEvent.Unlocking,
    LockStateUIEvent.Locked -> LockStateAttributes(
        textRes = if (this is LockStateUIEvent.Locked) R.string.doorlock_locked_text else R.string.doorlock_unlocking_text,
        colorRes = ComposeUiR.color.textInfo,
    )
    LockStateUIEvent.JammedLocking,
    LockStateUIEvent.JammedUnlocking -> LockStateAttributes(
        textRes = R.string.doorlock_jammed_text,
        colorRes = ComposeUiR.color.textError,
    )
    LockStateUIEvent.Unknown,
    LockStateUIEvent.Refreshing -> LockStateAttributes(
        textRes = if (this is LockStateUIEvent.Unknown) R.string.unknown_value else R.string.door_lock_refreshing_text,
        colorRes = ComposeUiR.color.textSecondary,
    )
}

/** Shows the lock status; for Locked and Unlocked the status text only changes once the lock animation completes. */
@Composable
fun LockStateAnimated(
    modifier: Modifier = Modifier,
    state: LockStateUIEvent,
) {
    val attrs = state.toAttributes()
    val finalStatusText = stringResource(attrs.textRes)
    // Recomputed on every recomposition, so the colour switches immediately even while the caption
    // still shows the previous text.
    val textColor = colorResource(id = attrs.colorRes)

    // The initializer runs only on first composition, so the first state's text appears without
    // waiting for an animation.
    val displayedStatusText = remember { mutableStateOf(finalStatusText) }

    LaunchedEffect(state) {
        // Locked and Unlocked are left to onAnimationComplete so the caption flips when the icon
        // settles; jammed states set the text here, before their shake starts.
        if (state !is LockStateUIEvent.Locked && state !is LockStateUIEvent.Unlocked) {
            displayedStatusText.value = finalStatusText
        }
    }

    // LockVisual's effect keeps the callback from the composition that launched it, so it writes
    // that state's finalStatusText.
    LockStateContent(
        modifier = modifier,
        displayState = state,
        statusText = displayedStatusText.value,
        textColor = textColor,
        onAnimationComplete = { displayedStatusText.value = finalStatusText },
    )
}

/** Pure renderer: receives all display data and is responsible only for animation and layout. */
@Composable
private fun LockStateContent(
    modifier: Modifier = Modifier,
    displayState: LockStateUIEvent,
    statusText: String,
    textColor: Color,
    onAnimationComplete: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LockVisual(
            displayState = displayState,
            statusText = statusText,
            onAnimationComplete = onAnimationComplete,
        )
        Spacer(Modifier.height(dimensionResource(id = R.dimen.settings_drawable_padding)))
        BodySmallBoldText(text = statusText, color = textColor)
    }
}

/**
 * Runs one animation per displayState change; a change that arrives mid-animation cancels the
 * effect, so onAnimationComplete is skipped for the interrupted state.
 */
@Composable
private fun LockVisual(
    displayState: LockStateUIEvent,
    statusText: String,
    onAnimationComplete: () -> Unit,
) {
    // Written only for Locking and Unlocking and otherwise kept, so the spinner keeps its last
    // direction while it fades out.
    val spinnerState = remember { mutableStateOf(SpinnerState.LOCKING) }
    val isLockingOrUnlocking = displayState is LockStateUIEvent.Locking || displayState is LockStateUIEvent.Unlocking
    if (isLockingOrUnlocking) {
        spinnerState.value = if (displayState is LockStateUIEvent.Locking) {
            SpinnerState.LOCKING
        } else {
            SpinnerState.UNLOCKING
        }
    }

    // Icon rotation in degrees, read during composition, so each animation frame recomposes the
    // Image.
    val animatable = remember { Animatable(0f) }
    // Kept through Locking, Unlocking and Refreshing, so the last settled icon remains until the
    // new state's branch replaces it.
    val displayedIconRes = remember { mutableIntStateOf(R.drawable.ic_lock_unknown) }

    LaunchedEffect(displayState) {
        when (displayState) {
            LockStateUIEvent.Locking,
            LockStateUIEvent.Unlocking,
            LockStateUIEvent.Refreshing -> {
                // Spinner or progress indicator is shown instead of the icon
            }
            LockStateUIEvent.Locked -> {
                displayedIconRes.intValue = R.drawable.ic_lock_locked
                // Starting a quarter turn away makes the icon turn into place: -90 to 0 over 600
                // ms here, +90 to 0 for Unlocked.
                animatable.snapTo(-90f)
                animatable.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(durationMillis = ANIMATION_DURATION_MS, easing = LinearEasing),
                )
                // Reached only if the turn finishes, because animateTo suspends until the end and
                // the coroutine is cancelled if displayState changes first.
                onAnimationComplete()
            }
            LockStateUIEvent.Unlocked -> {
                displayedIconRes.intValue = R.drawable.ic_lock_unlocked
                animatable.snapTo(90f)
                animatable.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(durationMillis = ANIMATION_DURATION_MS, easing = LinearEasing),
                )
                onAnimationComplete()
            }
            LockStateUIEvent.JammedUnlocking,
            LockStateUIEvent.JammedLocking -> {
                displayedIconRes.intValue = R.drawable.ic_lock_jammed
                // Starts the shake upright, whatever angle an interrupted turn left behind.
                animatable.snapTo(0f)
                // Shakes toward +45 for JammedLocking and toward -45 for JammedUnlocking.
                val targetAngle = if (displayState is LockStateUIEvent.JammedLocking) 45f else -45f
                val animSpec = tween<Float>(durationMillis = 400, easing = EaseInOut)
                // Three out-and-back swings of two 400 ms legs each last 6 × 400 = 2400 ms before
                // the callback.
                repeat(3) {
                    animatable.animateTo(targetValue = targetAngle, animationSpec = animSpec)
                    animatable.animateTo(targetValue = 0f, animationSpec = animSpec)
                }
                onAnimationComplete()
            }
            LockStateUIEvent.Unknown -> {
                displayedIconRes.intValue = when (displayState) {
                    is LockStateUIEvent.JammedLocking,
                    is LockStateUIEvent.JammedUnlocking -> R.drawable.ic_lock_jammed
                    else -> R.drawable.ic_lock_unknown
                }
                // Shows the icon upright with no animation and no callback, since
                // LockStateAnimated has already set this caption.
                animatable.snapTo(0f)
            }
        }
    }

    // Both layers share the Box centre, so the spinner and the icon cross-fade over 500 ms,
    // overlapping the 600 ms turn.
    Box(contentAlignment = Alignment.Center) {
        AnimatedVisibility(
            visible = isLockingOrUnlocking,
            enter = fadeIn(animationSpec = tween(500)),
            exit = fadeOut(animationSpec = tween(500)),
        ) {
            LockSpinner(state = spinnerState.value)
        }

        AnimatedVisibility(
            visible = !isLockingOrUnlocking,
            enter = fadeIn(animationSpec = tween(500)),
            exit = fadeOut(animationSpec = tween(500)),
        ) {
            // Refreshing is not a locking or unlocking state, so it takes this layer but replaces
            // the icon with a progress indicator.
            if (displayState == LockStateUIEvent.Refreshing) {
                CircularProgressIndicator(
                    color = colorResource(id = ComposeUiR.color.shapeVar),
                )
            } else {
                Image(
                    painter = painterResource(id = displayedIconRes.intValue),
                    contentDescription = statusText,
                    modifier = Modifier.rotate(animatable.value),
                )
            }
        }
    }
}

/**
 * Applies the theme and the page background behind each preview.
 */
@Composable
private fun PreviewWrapper(content: @Composable () -> Unit) {
    SsTheme {
        Box(modifier = Modifier.background(SsTheme.colors.bgPage), contentAlignment = Alignment.TopStart) {
            content()
        }
    }
}

/**
 * Each preview shows one state, and PreviewLightDark renders it in both light and dark mode.
 */
@PreviewLightDark
@Composable
private fun LockStateUnknownPreview() = PreviewWrapper {
    LockStateAnimated(state = LockStateUIEvent.Unknown)
}

@PreviewLightDark
@Composable
private fun LockStateLockedPreview() = PreviewWrapper {
    LockStateAnimated(state = LockStateUIEvent.Locked)
}

@PreviewLightDark
@Composable
private fun LockStateUnlockedPreview() = PreviewWrapper {
    LockStateAnimated(state = LockStateUIEvent.Unlocked)
}

@PreviewLightDark
@Composable
private fun LockStateLockingPreview() = PreviewWrapper {
    LockStateAnimated(state = LockStateUIEvent.Locking)
}

@PreviewLightDark
@Composable
private fun LockStateUnlockingPreview() = PreviewWrapper {
    LockStateAnimated(state = LockStateUIEvent.Unlocking)
}

@PreviewLightDark
@Composable
private fun LockStateRefreshingPreview() = PreviewWrapper {
    LockStateAnimated(state = LockStateUIEvent.Refreshing)
}

@PreviewLightDark
@Composable
private fun LockStateJammedLockingPreview() = PreviewWrapper {
    LockStateAnimated(state = LockStateUIEvent.JammedLocking)
}

@PreviewLightDark
@Composable
private fun LockStateJammedUnlockingPreview() = PreviewWrapper {
    LockStateAnimated(state = LockStateUIEvent.JammedUnlocking)
}

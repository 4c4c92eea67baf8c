/*
 * Shows a door lock's state as an animated icon above a coloured status label. LockStateAnimated
 * maps the state to text and colour through toAttributes and passes them to LockStateContent,
 * which stacks LockVisual over the label. LockVisual runs one coroutine per state that swaps the
 * icon and rotates or shakes it. When that motion ends it calls back, so the label for Locked and
 * Unlocked changes only then, while other states update the label as soon as they arrive. Locking
 * and Unlocking show a spinner instead of the icon, and the two layers cross-fade over 500 ms.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock.lock_state

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.EaseInOut
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.R as UiR
import com.normetra.mobile.compose_ui.theme.BodySmallBoldText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.ui_library.custom.door_locks.lock_state.LockStateUIEvent
import com.normetra.mobile.ui_library.custom.door_locks.lock_state.LockStateUIEvent.JammedLocking
import com.normetra.mobile.ui_library.custom.door_locks.lock_state.LockStateUIEvent.JammedUnlocking
import com.normetra.mobile.ui_library.custom.door_locks.lock_state.LockStateUIEvent.Locked
import com.normetra.mobile.ui_library.custom.door_locks.lock_state.LockStateUIEvent.Locking
import com.normetra.mobile.ui_library.custom.door_locks.lock_state.LockStateUIEvent.Refreshing
import com.normetra.mobile.ui_library.custom.door_locks.lock_state.LockStateUIEvent.Unknown
import com.normetra.mobile.ui_library.custom.door_locks.lock_state.LockStateUIEvent.Unlocked
import com.normetra.mobile.ui_library.custom.door_locks.lock_state.LockStateUIEvent.Unlocking

/**
 * Number of out-and-back swings in a jam shake. Each swing is two 400 ms tweens, so three swings
 * take 2400 ms before the callback fires.
 */
private const val MULTI_JAM_SHAKE_COUNT = 3
/**
 * Peak rotation in degrees of a jam shake; its sign is flipped for JammedUnlocking.
 */
private const val JAM_SHAKE_ANGLE = 45f

/**
 * Sorts the states into four pairs that share a colour: Locking takes Unlocked's colour and
 * Unlocking takes Locked's. Within each pair an is-check picks the text, and both jam states share
 * one text.
 */
private fun LockStateUIEvent.toAttributes(): LockStateAttributes = when (this) {
    Unlocked, Locking -> LockStateAttributes(
        textRes = if (this is Unlocked) R.string.doorlock_unlocked_text else R.string.doorlock_locking_text,
        colorRes = UiR.color.textPrimary
    )
    Locked, Unlocking -> LockStateAttributes(
        textRes = if (this is Locked) R.string.doorlock_locked_text else R.string.doorlock_unlocking_text,
        colorRes = UiR.color.textInfo
    )
    JammedLocking, JammedUnlocking -> LockStateAttributes(
        textRes = R.string.doorlock_jammed_text,
        colorRes = UiR.color.textError
    )
    Unknown, Refreshing -> LockStateAttributes(
        textRes = if (this is Unknown) R.string.unknown_value else R.string.door_lock_refreshing_text,
        colorRes = UiR.color.textSecondary
    )
}

/**
 * Displays the current lock or jam state.
 *
 * @param modifier optional Modifier to be applied to the root composable.
 * @param state lock state.
 */
@Composable
fun LockStateAnimated(
    modifier: Modifier = Modifier,
    state: LockStateUIEvent
) {
    // The colour is applied at once while the text may lag, so during the 600 ms lock or unlock
    // rotation the label can show the old text in the new colour.
    val attr = state.toAttributes()
    val statusText = stringResource(attr.textRes)
    val textColor = colorResource(attr.colorRes)

    // Keeps the previous status text around until the icon animation completes, avoiding an early swap.
    val displayedStatusText = remember { mutableStateOf(statusText) }
    // States other than Locked and Unlocked set the label here as soon as they change. Those two
    // wait for onAnimationComplete instead. If the state changes again before the rotation ends,
    // both effects restart, the pending callback never runs, and the new state sets the label.
    LaunchedEffect(state) {
        if (state !is Locked && state !is Unlocked) {
            displayedStatusText.value = statusText
        }
    }

    // The callback captures this composition's statusText, so it writes the text of the state
    // whose animation just finished.
    LockStateContent(
        modifier = modifier,
        event = state,
        statusText = displayedStatusText.value,
        textColor = textColor,
        onAnimationComplete = {
            displayedStatusText.value = statusText
        }
    )
}

/**
 * Lays out the lock visual above the status text.
 */
@Composable
private fun LockStateContent(
    modifier: Modifier = Modifier,
    event: LockStateUIEvent,
    statusText: String,
    textColor: Color,
    onAnimationComplete: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // statusText also serves as the icon's content description, so it lags together with the
        // visible label.
        LockVisual(
            event = event,
            statusText = statusText,
            onAnimationComplete = onAnimationComplete
        )

        Spacer(
            modifier = Modifier.height(
                dimensionResource(id = R.dimen.settings_drawable_padding)
            )
        )

        BodySmallBoldText(
            text = statusText,
            color = textColor
        )
    }
}

/**
 * Displays the current state of the lock.
 */
@Composable
private fun LockVisual(
    event: LockStateUIEvent,
    statusText: String,
    onAnimationComplete: () -> Unit
) {
    // Spinner direction - updated while locking or unlocking
    val spinnerState = remember { mutableStateOf(SpinnerState.LOCKING) }
    // Only Locking and Unlocking write the direction and other states keep the last one. This lets
    // the spinner hold its direction while it fades out after Locked or Unlocked arrives.
    val isLocking = event is Locking
    if (isLocking || event is Unlocking) {
        spinnerState.value = if (isLocking) SpinnerState.LOCKING else SpinnerState.UNLOCKING
    }

    // Icon animation state - the icon starts as the unknown lock
    val iconRotation = remember { Animatable(0f) }
    // Only the effect below changes this, so Locking, Unlocking and Refreshing keep whatever icon
    // the previous state left.
    val displayedIconRes = remember { mutableIntStateOf(R.drawable.ic_lock_unknown) }

    // Keyed on event, so a new state cancels any running rotation or shake and starts its own
    // branch.
    LaunchedEffect(event) {
        when (event) {
            Locked -> {
                displayedIconRes.intValue = R.drawable.ic_lock_locked
                // Snapping to -90 and tweening to 0 turns the locked icon a quarter turn clockwise
                // into rest over 600 ms. Unlocked mirrors this from +90, turning
                // counter-clockwise.
                iconRotation.snapTo(-90f)
                iconRotation.animateTo(0f, tween(600, easing = LinearEasing))
                onAnimationComplete()
            }

            Unlocked -> {
                displayedIconRes.intValue = R.drawable.ic_lock_unlocked
                iconRotation.snapTo(90f)
                iconRotation.animateTo(0f, tween(600, easing = LinearEasing))
                onAnimationComplete()
            }

            JammedLocking, JammedUnlocking -> {
                displayedIconRes.intValue = R.drawable.ic_lock_jammed
                // Resetting first makes every shake start upright, even when an earlier animation
                // was cut off partway through a turn.
                iconRotation.snapTo(0f)

                // JammedLocking swings to +45° and back, JammedUnlocking to -45° and back.
                val jamShakeAngle = if (event is JammedLocking) JAM_SHAKE_ANGLE else -JAM_SHAKE_ANGLE
                val shakeSpec = tween<Float>(400, easing = EaseInOut)
                repeat(MULTI_JAM_SHAKE_COUNT) {
                    iconRotation.animateTo(jamShakeAngle, shakeSpec)
                    iconRotation.animateTo(0f, shakeSpec)
                }
                // For jammed states LockStateAnimated's own effect has already set the label, so
                // this call writes the same text again.
                onAnimationComplete()
            }

            // Unknown shows its icon at rest, with no animation and no callback. Its label comes
            // from LockStateAnimated's effect.
            Unknown -> {
                displayedIconRes.intValue =
                    if (event is JammedLocking || event is JammedUnlocking) R.drawable.ic_lock_jammed else R.drawable.ic_lock_unknown
                iconRotation.snapTo(0f)
            }

            // These states only change which layer below is visible; the icon and its rotation
            // stay as they were.
            Locking, Unlocking, Refreshing -> {}
        }
    }

    // Both layers sit in one centred Box, so they overlap and cross-fade in place.
    Box(contentAlignment = Alignment.Center) {
        AnimatedVisibility(
            visible = isLocking || event is Unlocking,
            enter = fadeIn(tween(500)),
            exit = fadeOut(tween(500))
        ) {
            LockSpinner(state = spinnerState.value)
        }

        AnimatedVisibility(
            visible = !isLocking && event !is Unlocking,
            enter = fadeIn(tween(500)),
            exit = fadeOut(tween(500))
        ) {
            // The progress indicator replaces the icon inside the same layer, so switching between
            // Refreshing and a settled state swaps the content without fading.
            if (event == Refreshing) {
                CircularProgressIndicator(
                    color = colorResource(UiR.color.shapeVar)
                )
            } else {
                // The rotation is read from the Animatable during composition, so every animation
                // frame recomposes this Image.
                Image(
                    painter = painterResource(id = displayedIconRes.intValue),
                    contentDescription = statusText,
                    modifier = Modifier.rotate(iconRotation.value)
                )
            }
        }
    }
}

@Composable
private fun PreviewWrapper(content: @Composable () -> Unit) {
    // Each preview is drawn on the theme's page background so the themed text colours appear on
    // it.
    SsTheme {
        Box(
            modifier = Modifier.background(SsTheme.colors.bgPage),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

/**
 * There is one preview per state, each going through LockStateAnimated so the mapping and label
 * logic are included.
 */
@Preview
@Composable
private fun LockStateUnknownPreview() {
    PreviewWrapper { LockStateAnimated(state = Unknown) }
}

@Preview
@Composable
private fun LockStateLockedPreview() {
    PreviewWrapper { LockStateAnimated(state = Locked) }
}

@Preview
@Composable
private fun LockStateUnlockedPreview() {
    PreviewWrapper { LockStateAnimated(state = Unlocked) }
}

@Preview
@Composable
private fun LockStateLockingPreview() {
    PreviewWrapper { LockStateAnimated(state = Locking) }
}

@Preview
@Composable
private fun LockStateUnlockingPreview() {
    PreviewWrapper { LockStateAnimated(state = Unlocking) }
}

@Preview
@Composable
private fun LockStateRefreshingPreview() {
    PreviewWrapper { LockStateAnimated(state = Refreshing) }
}

@Preview
@Composable
private fun LockStateJammedLockingPreview() {
    PreviewWrapper { LockStateAnimated(state = JammedLocking) }
}

@Preview
@Composable
private fun LockStateJammedUnlockingPreview() {
    PreviewWrapper { LockStateAnimated(state = JammedUnlocking) }
}

/*
 * Draws a lock icon that keeps spinning for as long as the given state holds. LockSpinner keeps an
 * animated angle and restarts it whenever state changes. It passes the current angle and state to
 * LockSpinnerContent, which picks the drawable and rotates it. Reading rotation.value during
 * composition makes every animation frame recompose LockSpinner and redraw the image at the new
 * angle.
 */
package com.normetra.mobile.ui_library.custom.door_locks.lock_state

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.features.dashboard.overview.door_lock.lock_state.SpinnerState

@Composable
fun LockSpinner(
    modifier: Modifier = Modifier,
    state: SpinnerState,
) {
    // remember keeps one Animatable across recompositions, so the angle is not reset to 0 on every
    // frame.
    val rotation = remember { Animatable(0f) }

    LaunchedEffect(state) {
        // Snapping to 0 makes each state change start a fresh turn from upright instead of
        // continuing from the previous angle.
        rotation.snapTo(0f)

        // Positive rotate angles turn clockwise, so locking spins clockwise and unlocking spins
        // counter-clockwise.
        val rotationTarget = when (state) {
            SpinnerState.LOCKING -> 360f
            SpinnerState.UNLOCKING -> -360f
        }

        // Each 1000 ms pass runs linearly from 0 to the target and then restarts at 0, which looks
        // seamless because 0 and 360 degrees draw alike. The call only ends when the effect is
        // cancelled.
        rotation.animateTo(
            targetValue = rotationTarget,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1000, easing = LinearEasing),
            ),
        )
    }

    LockSpinnerContent(
        modifier = modifier,
        rotationDegrees = rotation.value,
        state = state,
    )
}

@Composable
internal fun LockSpinnerContent(
    modifier: Modifier,
    rotationDegrees: Float,
    state: SpinnerState,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        when (state) {
            SpinnerState.LOCKING -> {
                Image(
                    painter = painterResource(R.drawable.ic_lock_locking),
                    modifier = Modifier
                        .rotate(rotationDegrees),
                    contentDescription = "Locking spinner",
                )
            }
            SpinnerState.UNLOCKING -> {
                Image(
                    painter = painterResource(R.drawable.ic_lock_unlocking),
                    modifier = Modifier
                        .rotate(rotationDegrees),
                    contentDescription = "Unlocking spinner",
                )
            }
        }
    }
}

/**
 * Shows the locking icon held still at 90 degrees on a white surface.
 */
@Composable
private fun LockSpinnerLocking() {
    Surface(
        color = Color.White,
    ) {
        LockSpinnerContent(
            modifier = Modifier
                .padding(8.dp),
            rotationDegrees = 90f,
            state = SpinnerState.LOCKING,
        )
    }
}

@Composable
private fun LockSpinnerUnlocking() {
    Surface(
        color = Color.White,
    ) {
        LockSpinnerContent(
            modifier = Modifier
                .padding(8.dp),
            rotationDegrees = 90f,
            state = SpinnerState.UNLOCKING,
        )
    }
}

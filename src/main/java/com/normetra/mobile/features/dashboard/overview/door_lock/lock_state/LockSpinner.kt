/*
 * Draws a lock icon that spins without end while a lock is locking or unlocking. LockSpinner owns
 * the rotation angle and restarts its looping animation whenever the state changes, and
 * LockSpinnerContent picks the drawable for the state and rotates it by the given angle.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock.lock_state

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R

@Composable
fun LockSpinner(
    modifier: Modifier = Modifier,
    state: SpinnerState
) {
    // Remembered so the angle survives recomposition; reading rotation.value below recomposes on
    // each frame.
    val rotation = remember { Animatable(0f) }

    // A new state cancels the running animation and reruns this block.
    LaunchedEffect(state) {

        // Restarting at 0 means a switch mid-turn, say at 200 degrees, starts the new direction
        // from upright.
        rotation.snapTo(0f)

        // Locking spins clockwise, unlocking counter-clockwise
        val target = when (state) {
            SpinnerState.LOCKING -> 360f
            SpinnerState.UNLOCKING -> -360f
        }

        // Never completes: each one-second linear pass goes from 0 to ±360 and then restarts at 0,
        // which looks seamless, until the effect is cancelled.
        rotation.animateTo(
            targetValue = target,
            animationSpec = infiniteRepeatable(
                animation = tween(1000, easing = LinearEasing)
            )
        )
    }

    LockSpinnerContent(
        modifier = modifier,
        rotationDegrees = rotation.value,
        state = state
    )
}

@Composable
internal fun LockSpinnerContent(
    modifier: Modifier = Modifier,
    rotationDegrees: Float,
    state: SpinnerState
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Direction comes from the sign of rotationDegrees; only the image and description vary
        // here.
        when (state) {
            SpinnerState.LOCKING ->
                Image(
                    painter = painterResource(R.drawable.ic_lock_locking),
                    contentDescription = "Locking spinner",
                    modifier = Modifier.rotate(rotationDegrees)
                )

            SpinnerState.UNLOCKING ->
                Image(
                    painter = painterResource(R.drawable.ic_lock_unlocking),
                    contentDescription = "Unlocking spinner",
                    modifier = Modifier.rotate(rotationDegrees)
                )
        }
    }
}

@Preview
@Composable
private fun LockSpinnerLocking() {
    Surface(
        color = Color.White
    ) {
        LockSpinner(state = SpinnerState.LOCKING)
    }
}

@Preview
@Composable
private fun LockSpinnerUnlocking() {
    Surface(
        color = Color.White
    ) {
        LockSpinner(state = SpinnerState.UNLOCKING)
    }
}

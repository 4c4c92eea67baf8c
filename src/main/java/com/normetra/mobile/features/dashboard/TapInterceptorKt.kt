/*
 * Provides a pointer-input modifier that watches each tap and reports it to a TapInterceptor when
 * the up was consumed and nothing marked the tap handled. It also provides a composition local for
 * sharing an interceptor. The down is read in the Initial pass and later events in the Final pass,
 * so children have already handled them.
 */
@file:JvmName("TapInterceptorKt")

package com.normetra.mobile.features.dashboard

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput

// Falls back to a fresh, empty slot when no provider is present.
val LocalTapInterceptorSlot: ProvidableCompositionLocal<TapInterceptorSlot> =
    compositionLocalOf { TapInterceptorSlot() }

fun Modifier.interceptConsumedTaps(
    tapInterceptor: TapInterceptor,
): Modifier = pointerInput(tapInterceptor) {
    awaitEachGesture {
        // Accepts a down even if it is already consumed, so every gesture is tracked.
        val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        val downPosition = down.position
        val pointerId = down.id
        var tapInProgress = true
        var wasConsumedAtUp = false

        while (tapInProgress) {
            val event = awaitPointerEvent(pass = PointerEventPass.Final)
            val change = event.changes.firstOrNull { it.id == pointerId } ?: break

            // Movement beyond touch slop means a scroll or swipe, not a tap — abort
            // and discard any pending dispatch.
            if ((change.position - downPosition).getDistance() > viewConfiguration.touchSlop) {
                break
            }

            if (change.changedToUpIgnoreConsumed()) {
                tapInProgress = false
                wasConsumedAtUp = change.isConsumed
            }
        }

        // A pointer that vanished or a move past slop leaves tapInProgress true, and an unconsumed
        // up means nothing acted on the tap; both cases only clear the handled flag, without
        // emitting.
        if (tapInProgress || !wasConsumedAtUp) {
            tapInterceptor.reset()
        } else {
            tapInterceptor.dispatchIfUnhandled()
        }
    }
}

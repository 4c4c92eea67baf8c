package com.normetra.mobile.features.dashboard

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tracks whether the current gesture's tap was handled. If the gesture's up reaches the
 * observer with the [androidx.compose.ui.input.pointer.PointerInputChange] consumed but no
 * handled flag set, [unhandledTaps] emits.
 */
class TapInterceptor {

    /**
     * Set by handlers during a gesture and cleared when it ends.
     */
    private var handledInCurrentGesture = false

    /**
     * One buffered slot lets tryEmit succeed without a suspended collector; if the slot is full
     * the extra tap is dropped.
     */
    private val _unhandledTaps = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val unhandledTaps: SharedFlow<Unit> = _unhandledTaps.asSharedFlow()

    fun markHandled() {
        handledInCurrentGesture = true
    }

    /**
     * Called once per finished tap; reset afterwards so a handled flag never carries into the next
     * gesture.
     */
    fun dispatchIfUnhandled() {
        if (!handledInCurrentGesture) {
            _unhandledTaps.tryEmit(Unit)
        }
        reset()
    }

    fun reset() {
        handledInCurrentGesture = false
    }
}

/*
 * Wraps an action so it runs once, then drops further calls until the lifecycle next reaches
 * RESUMED. The returned lambda sets a remembered flag, and a lifecycle collector clears it.
 */
package com.normetra.mobile.compose_ui.extension

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import timber.log.Timber

/**
 * Prevents concurrent executions of an action.
 * After the [action] runs, further taps are blocked until the lifecycle owner is resumed again.
 */
@Composable
fun rememberSingleEvent(action: () -> Unit): () -> Unit {
    // Kept in remember so the block outlives recomposition; the collector and the returned lambda
    // share this one state.
    var blockingAction by remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Restarts if the owner changes; currentStateFlow emits its present state first, so an already
    // resumed screen clears the flag at once.
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.currentStateFlow.collect { state ->
            if (state == Lifecycle.State.RESUMED) {
                blockingAction = false
            }
        }
    }
    // Keyed on action, so a new lambda gives a new callback, but the flag is kept.
    return remember(action) {
        {
            if (!blockingAction) {
                blockingAction = true
                action()
            } else {
                Timber.d("Action blocked, a previous action is still launching.")
            }
        }
    }
}

/*
 * Runs suspending work only while a lifecycle owner is at least in a given state, and
 * collectStateFlow uses launchAndRepeatOnLifecycle to collect a StateFlow within that window.
 */
package com.normetra.mobile.data.models.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

fun LifecycleOwner.launchAndRepeatOnLifecycle(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    callback: suspend () -> Unit,
) {
    lifecycleScope.launch {
        // Restarts callback each time the owner reaches state and cancels it when the owner drops
        // below that state.
        repeatOnLifecycle(state) {
            callback()
        }
    }
}

fun <T> LifecycleOwner.collectStateFlow(state: Lifecycle.State = Lifecycle.State.RESUMED, flow: StateFlow<T>, callback: (T) -> Unit) {
    launchAndRepeatOnLifecycle(state) {
        flow.collect { callback(it) }
    }
}

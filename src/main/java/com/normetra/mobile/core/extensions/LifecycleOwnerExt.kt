package com.normetra.mobile.core.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take

/**
 * A [CoroutineScope] that is tied to the [LifecycleOwner]'s lifecycle. The scope will be cancelled
 * when the [LifecycleOwner]'s lifecycle state is not RESUMED.
 */
fun LifecycleOwner.resumedScope(): CoroutineScope {
    // Uses a child of lifecycleScope's Job, so this scope is also cancelled when the owner is
    // destroyed; cancelling it leaves lifecycleScope running.
    val scope = CoroutineScope(lifecycleScope.coroutineContext + Job(lifecycleScope.coroutineContext[Job]))

    with(scope) {
        launch {
            lifecycle.currentStateFlow
                .filter { it != Lifecycle.State.RESUMED }
                .take(1)
                .collect {
                    // Fires on the first non-RESUMED state, including the initial one if the owner
                    // is not resumed yet.
                    scope.cancel()
                }
        }
    }
    return scope
}

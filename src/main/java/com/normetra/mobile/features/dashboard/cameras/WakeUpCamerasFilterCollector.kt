package com.normetra.mobile.features.dashboard.cameras

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only RESUMED states, and only while the page lifecycle is at least STARTED; every
 * other value is dropped.
 */
private class WakeUpCamerasFilterCollector(
    private val downstream: FlowCollector<Lifecycle.State>,
    private val pageLifecycle: Lifecycle,
) : FlowCollector<Lifecycle.State> {
    override suspend fun emit(value: Lifecycle.State) {
        if (
            value == Lifecycle.State.RESUMED &&
            pageLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        ) {
            downstream.emit(value)
        }
    }
}

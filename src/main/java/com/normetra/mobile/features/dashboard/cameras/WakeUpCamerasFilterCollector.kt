/*
 * Two flow collectors forward a value downstream only when a condition holds and drop it
 * otherwise: one filters camera lists by a given sid, the other filters lifecycle states against a
 * page lifecycle.
 */
package com.normetra.mobile.features.dashboard.cameras

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector
import com.normetra.mobile.network.data.PbCamera

private class ResumedLifecycleFilterCollector(
    private val downstream: FlowCollector<Lifecycle.State>,
    private val pageLifecycle: Lifecycle,
) : FlowCollector<Lifecycle.State> {
    override suspend fun emit(value: Lifecycle.State) {
        // Only RESUMED passes, and only while the page is at least STARTED; all other states are
        // dropped.
        if (
            value == Lifecycle.State.RESUMED &&
            pageLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        ) {
            downstream.emit(value)
        }
    }
}

internal class WakeUpCamerasFilterCollector(
    private val downstream: FlowCollector<List<PbCamera>>,
    private val sid: String
) : FlowCollector<List<PbCamera>> {
    // Passes on only camera lists that contain the camera with this sid
    override suspend fun emit(value: List<PbCamera>) {
        // The whole list is forwarded, not only the matching camera; an empty list is always
        // dropped.
        if (value.firstOrNull { it.sid == sid } != null) {
            downstream.emit(value)
        }
    }
}

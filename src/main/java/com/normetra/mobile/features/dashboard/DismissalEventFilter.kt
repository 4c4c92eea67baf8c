/*
 * Sits between an upstream flow and a downstream collector, passing an alarm screen event on only
 * when its isDismissal flag is true and silently dropping all others.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.features.dashboard.DashboardMainContentViewModel.AlarmScreenDismissalEvent
import kotlinx.coroutines.flow.FlowCollector

// Forwards only events that are dismissals.
internal class DismissalEventFilter(
    private val collector: FlowCollector<AlarmScreenDismissalEvent>,
) : FlowCollector<AlarmScreenDismissalEvent> {

    override suspend fun emit(value: AlarmScreenDismissalEvent) {
        if (value.isDismissal) {
            collector.emit(value)
        }
    }
}

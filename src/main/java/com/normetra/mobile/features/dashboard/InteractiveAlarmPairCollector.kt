/*
 * Turns each pair of interactive alarm states into one alarm screen dismissal event through the
 * view model's mapping and passes it downstream, so every pair yields exactly one event.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmState
import com.normetra.mobile.features.dashboard.DashboardMainContentViewModel.AlarmScreenDismissalEvent
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted state pair to a dismissal event and forwards it.
internal class InteractiveAlarmPairCollector(
    private val collector: FlowCollector<AlarmScreenDismissalEvent>,
    private val model: DashboardMainContentViewModel,
) : FlowCollector<Pair<InteractiveAlarmState, InteractiveAlarmState>> {

    override suspend fun emit(value: Pair<InteractiveAlarmState, InteractiveAlarmState>) {
        // The first element is the previous state and the second the current; swapping them would
        // invert the transition handed to the mapper.
        val (previous, current) = value
        collector.emit(model.mapToAlarmScreenDismissalEvent(previous, current))
    }
}

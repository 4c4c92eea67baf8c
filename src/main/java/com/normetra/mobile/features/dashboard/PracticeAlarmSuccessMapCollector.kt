/*
 * Collector that turns each pair of interactive alarm states into a dismissal event through the
 * view model and emits it downstream.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmState
import kotlinx.coroutines.flow.FlowCollector

class PracticeAlarmSuccessMapCollector(
    private val collector: FlowCollector<DashboardMainContentViewModel.AlarmScreenDismissalEvent>,
    private val model: DashboardMainContentViewModel
) : FlowCollector<Pair<InteractiveAlarmState, InteractiveAlarmState>> {
    override suspend fun emit(value: Pair<InteractiveAlarmState, InteractiveAlarmState>) {
        // Pair order matters: first and second go to the mapper in that order.
        collector.emit(model.mapToAlarmScreenDismissalEvent(value.first, value.second))
    }
}

/*
 * Collector that passes an alarm screen dismissal event downstream only when the view model judges
 * the practice alarm handled successfully; any other event is dropped without error.
 */
package com.normetra.mobile.features.dashboard

import kotlinx.coroutines.flow.FlowCollector

class PracticeAlarmSuccessFilterCollector(
    private val collector: FlowCollector<DashboardMainContentViewModel.AlarmScreenDismissalEvent>,
    private val model: DashboardMainContentViewModel
) : FlowCollector<DashboardMainContentViewModel.AlarmScreenDismissalEvent> {
    override suspend fun emit(value: DashboardMainContentViewModel.AlarmScreenDismissalEvent) {
        if (model.wasPracticeAlarmHandledSuccessfully(value)) {
            collector.emit(value)
        }
    }
}

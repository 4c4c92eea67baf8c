/*
 * Flow that filters upstream dismissal events, keeping only those for successfully handled
 * practice alarms.
 */
package com.normetra.mobile.features.dashboard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PracticeAlarmSuccessFilterFlow(
    private val upstream: Flow<DashboardMainContentViewModel.AlarmScreenDismissalEvent>,
    private val model: DashboardMainContentViewModel
) : Flow<DashboardMainContentViewModel.AlarmScreenDismissalEvent> {
    override suspend fun collect(collector: FlowCollector<DashboardMainContentViewModel.AlarmScreenDismissalEvent>) {
        // Every collect call subscribes to upstream anew through a fresh filter collector bound to
        // the same view model.
        upstream.collect(PracticeAlarmSuccessFilterCollector(collector, model))
    }
}

/*
 * Flow that maps each upstream pair of interactive alarm states to exactly one dismissal event,
 * dropping none.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PracticeAlarmSuccessMapFlow(
    private val upstream: Flow<Pair<InteractiveAlarmState, InteractiveAlarmState>>,
    private val model: DashboardMainContentViewModel
) : Flow<DashboardMainContentViewModel.AlarmScreenDismissalEvent> {
    override suspend fun collect(collector: FlowCollector<DashboardMainContentViewModel.AlarmScreenDismissalEvent>) {
        // Mapping runs inside the upstream collection, so a slow downstream emit also holds back
        // upstream.
        upstream.collect(PracticeAlarmSuccessMapCollector(collector, model))
    }
}

/*
 * Reacts to each alarm screen dismissal event by adding a PracticeAlarmSuccess UI event to the
 * view model's events state.
 */
package com.normetra.mobile.features.dashboard

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PracticeAlarmSuccessCollector(private val viewModel: DashboardMainContentViewModel): FlowCollector<DashboardMainContentViewModel.AlarmScreenDismissalEvent> {
    override suspend fun emit(value: DashboardMainContentViewModel.AlarmScreenDismissalEvent) {
        // The dismissal value itself is ignored; update retries its compare-and-set until it
        // succeeds, so concurrent emits do not overwrite each other's additions.
        viewModel.events.update { it + DashboardMainContentUiEvent.PracticeAlarmSuccess }
    }
}

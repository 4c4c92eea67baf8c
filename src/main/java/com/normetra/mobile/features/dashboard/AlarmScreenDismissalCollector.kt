/*
 * Handles each alarm screen dismissal: reads the location's current alarm state once, sends a
 * resolution analytics event flagged true only for ALARM, then requests a dashboard refresh.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.features.dashboard.DashboardMainContentViewModel.AlarmScreenDismissalEvent
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

// Each emission is a single analytics event (one firstOrNull() per emit).
internal class AlarmScreenDismissalCollector(
    private val model: DashboardMainContentViewModel,
) : FlowCollector<AlarmScreenDismissalEvent> {

    override suspend fun emit(value: AlarmScreenDismissalEvent) {
        // Null details are skipped upstream, so this waits for the first real alarm state; the
        // result is null, and the flag false, only if the location flow ends first.
        val alarmStateBeforeDismissal = AlarmStateFlow(model.locationDetailsRepository.currentLocationFlow)
            .firstOrNull()

        model.analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.AlarmScreen_Overview_Resolution,
            "red_dot_breakthrough" to (alarmStateBeforeDismissal == AlarmState.ALARM),
        )

        model.dashboardRepository.requestRefresh()
    }
}

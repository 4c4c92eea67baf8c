/*
 * Picks the boolean flow for one recent-alarm setting: when enabled it follows watchtower status
 * through WatchtowerEnabledFlow, otherwise it emits false once.
 */
package com.normetra.mobile.features.dashboard.cameras

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class DashboardCamerasRecentAlarmFlatMap(private val viewModel: DashboardCamerasViewModel) {

    fun flowFor(recentAlarmEnabled: Boolean): Flow<Boolean> =
        if (recentAlarmEnabled) {
            WatchtowerEnabledFlow(viewModel.monitoringRepository.watchtowerStatus)
        } else {
            flowOf(false)
        }
}

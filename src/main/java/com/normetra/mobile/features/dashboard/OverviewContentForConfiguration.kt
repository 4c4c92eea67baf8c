/*
 * Chooses the overview content flow for a screen configuration and forwards it to the collector.
 * It first switches the dashboard repository's refresh under one shared key: on in normal mode,
 * off while the interactive alarm shows.
 */
package com.normetra.mobile.features.dashboard

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class OverviewContentForConfiguration(
    private val model: DashboardMainContentViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<OverviewContent>, configuration: ScreenConfiguration) {
        val flow = when (configuration) {
            ScreenConfiguration.NORMAL -> {
                model.dashboardRepository.apply {
                    enableRefresh("main-content-view-model")
                }
                model.overviewContentNoAlarm()
            }
            ScreenConfiguration.INTERACTIVE_ALARM -> {
                model.dashboardRepository.apply {
                    disableRefresh("main-content-view-model")
                }
                flowOf(OverviewContent.Alarm)
            }
        }
        // Suspends until the chosen flow completes; in the alarm case that happens right after its
        // single Alarm value.
        collector.emitAll(flow)
    }
}

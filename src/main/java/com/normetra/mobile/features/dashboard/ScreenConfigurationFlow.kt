/*
 * Exposes an interactive alarm state flow as a screen configuration flow; each collect call
 * collects the source through a new InteractiveAlarmStateCollector, which does the mapping.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenConfigurationFlow(
    private val source: Flow<InteractiveAlarmState>,
) : Flow<ScreenConfiguration> {
    override suspend fun collect(collector: FlowCollector<ScreenConfiguration>) {
        source.collect(InteractiveAlarmStateCollector(collector))
    }
}

/*
 * Maps each interactive alarm state to one screen configuration and sends it downstream.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmState
import kotlinx.coroutines.flow.FlowCollector

internal class InteractiveAlarmStateCollector(
    private val downstream: FlowCollector<ScreenConfiguration>,
) : FlowCollector<InteractiveAlarmState> {
    override suspend fun emit(value: InteractiveAlarmState) {
        // Only Inactive gives NORMAL; Alarm, Error and Loading all keep the interactive alarm
        // layout, so a pending or failed load still shows the alarm screen. Because the when is
        // used as a value, it must cover every state.
        val config = when (value) {
            InteractiveAlarmState.Inactive -> ScreenConfiguration.NORMAL
            is InteractiveAlarmState.Alarm -> ScreenConfiguration.INTERACTIVE_ALARM
            is InteractiveAlarmState.Error -> ScreenConfiguration.INTERACTIVE_ALARM
            InteractiveAlarmState.Loading -> ScreenConfiguration.INTERACTIVE_ALARM
        }

        downstream.emit(config)
    }
}

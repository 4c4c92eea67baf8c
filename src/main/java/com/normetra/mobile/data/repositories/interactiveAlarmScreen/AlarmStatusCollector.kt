/*
 * Forwards each alarm state it receives, unchanged, to the wrapped downstream collector.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import kotlinx.coroutines.flow.FlowCollector

internal class AlarmStatusCollector(private val collector: FlowCollector<InteractiveAlarmState>) : FlowCollector<InteractiveAlarmState> {

    override suspend fun emit(value: InteractiveAlarmState) {
        collector.emit(value)
    }
}

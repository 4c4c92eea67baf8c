/*
 * Wraps a flow of alarm states so that each collection subscribes to the source and relays every
 * state through an AlarmStatusCollector.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AlarmStatusFlow(
    private val source: Flow<InteractiveAlarmState>,
) : Flow<InteractiveAlarmState> {

    override suspend fun collect(collector: FlowCollector<InteractiveAlarmState>) {
        source.collect(AlarmStatusCollector(collector))
    }
}

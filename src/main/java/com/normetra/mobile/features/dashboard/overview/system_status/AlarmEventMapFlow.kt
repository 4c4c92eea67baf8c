/*
 * Reduces each upstream event list to its first alarm event. One value is emitted per list, so a
 * list without alarms still produces a result.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.data.models.extensions.isAlarmEvent
import com.normetra.mobile.services.socketlink.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AlarmEventMapFlow(
    private val upstream: Flow<List<Event>>
) : Flow<Event?> {

    override suspend fun collect(collector: FlowCollector<Event?>) {
        upstream.collect { value ->
            // First alarm event of the list, or null when there is none
            val first: Event? =
                value.firstOrNull { event -> event.isAlarmEvent() }

            // The null is emitted rather than skipped.
            collector.emit(first)
        }
    }
}

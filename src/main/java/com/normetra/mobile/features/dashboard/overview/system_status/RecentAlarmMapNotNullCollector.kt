/*
 * Converts nullable events into AlarmRecently variants, forwarding the eventId of each non-null
 * event downstream and emitting nothing for a null value.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.services.socketlink.Event
import kotlinx.coroutines.flow.FlowCollector

class RecentAlarmMapNotNullCollector(
    private val downstream: FlowCollector<SystemStatusInfoVariant.AlarmRecently>,
) : FlowCollector<Event?> {

    override suspend fun emit(value: Event?) {
        value?.eventId?.let {
            downstream.emit(SystemStatusInfoVariant.AlarmRecently(it))
        }
    }
}

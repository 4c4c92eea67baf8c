/*
 * Exposes a nullable event flow as a flow of AlarmRecently variants by collecting the source
 * through a fresh RecentAlarmMapNotNullCollector that skips null events.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.services.socketlink.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecentAlarmMapNotNullFlow(
    private val source: Flow<Event?>,
) : Flow<SystemStatusInfoVariant.AlarmRecently> {

    override suspend fun collect(collector: FlowCollector<SystemStatusInfoVariant.AlarmRecently>) {
        source.collect(RecentAlarmMapNotNullCollector(collector))
    }
}

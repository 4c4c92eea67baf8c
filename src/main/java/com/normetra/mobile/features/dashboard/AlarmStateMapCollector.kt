package com.normetra.mobile.features.dashboard

import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.FlowCollector

// Collector that maps each emitted LocationDetails to its system's alarm state and forwards non-null values.
internal class AlarmStateMapCollector(
    private val collector: FlowCollector<AlarmState>,
) : FlowCollector<LocationDetails?> {
    override suspend fun emit(value: LocationDetails?) {
        // A null details, system or alarm state emits nothing, so downstream never sees null and
        // may see fewer values than upstream.
        value?.system?.alarmState?.let { collector.emit(it) }
    }
}

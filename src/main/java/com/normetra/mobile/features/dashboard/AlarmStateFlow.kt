package com.normetra.mobile.features.dashboard

import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow wrapper that maps upstream LocationDetails flow to a derived AlarmState flow.
internal class AlarmStateFlow(
    private val upstream: Flow<LocationDetails?>,
) : Flow<AlarmState> {
    override suspend fun collect(collector: FlowCollector<AlarmState>) {
        // Each collect starts a fresh upstream collection; nothing is shared or cached between
        // collectors.
        upstream.collect(AlarmStateMapCollector(collector))
    }
}

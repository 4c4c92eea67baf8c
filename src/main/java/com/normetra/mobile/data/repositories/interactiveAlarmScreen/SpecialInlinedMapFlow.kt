package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of location ids taken from a flow of alarm screen eligibilities.
 */
class SpecialInlinedMapFlow(private val eligibilities: Flow<AlarmScreenEligibility>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each collection starts a fresh upstream collection, so the flow is cold and emits one id
        // per eligibility.
        eligibilities.collect(
            SpecialInlinedMapCollector<AlarmScreenEligibility>(
                collector
            )
        )
    }
}

package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each alarm screen eligibility to the id of its location and passes it on.
 */
class SpecialInlinedMapCollector<T>(private val collector: FlowCollector<String?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast assumes every value is an AlarmScreenEligibility; a missing location or details
        // emits null rather than skipping.
        collector.emit((value as AlarmScreenEligibility).locationDetails?.location?.locationId)
    }
}

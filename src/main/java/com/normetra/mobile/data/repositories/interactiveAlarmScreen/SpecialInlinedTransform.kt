package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the local update events and emits the resulting alarm states to [collector].
 */
internal suspend fun InteractiveAlarmExperienceRepositoryImpl.transformUpdates(
    transformFlow: Flow<UpdateFlowLocal>,
    collector: FlowCollector<InteractiveAlarmState>
) {
    // Suspends until the update flow completes, handing this repository to the collector for its
    // state lookups.
    transformFlow.collect(SpecialInlinedTransformCollector(collector, this))
}

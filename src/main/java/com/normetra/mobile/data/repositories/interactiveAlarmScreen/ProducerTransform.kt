package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow

// flatMapLatest transform over the alarm screen eligibility
internal class ProducerTransform(
    private val impl: InteractiveAlarmExperienceRepositoryImpl,
) {
    /**
     * With no locationDetails, emits a single NotEligible and completes; otherwise relays
     * producerChannel items until the next eligibility value.
     */
    suspend operator fun invoke(collector: FlowCollector<UpdateFlowLocal>, value: AlarmScreenEligibility) {
        value.locationDetails?.let {
            // eligible location
            impl.producerChannel.receiveAsFlow()
        } ?: run {
            // ineligible location
            InteractiveAlarmExperienceRepositoryImpl.logInfo("Is not eligible for alarm experience. Ignoring producer")
            // emit a not eligible event and do no additional work
            flowOf(UpdateFlowLocal.NotEligible)
        }.let { producerFlow ->
            collector.emitAll(producerFlow)
        }
    }
}

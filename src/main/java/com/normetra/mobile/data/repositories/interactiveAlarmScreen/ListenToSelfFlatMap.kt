/*
 * Maps an eligibility value to the stream of alarm states to emit. The invoke operator takes
 * FlowCollector as its receiver, so it runs inside a flow builder.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.emitAll

internal class ListenToSelfFlatMap(private val repository: InteractiveAlarmExperienceRepositoryImpl) {

    suspend operator fun FlowCollector<InteractiveAlarmState>.invoke(eligibility: AlarmScreenEligibility) {
        emitAll(
            if (eligibility.locationDetails != null) {
                AlarmStatusFlow(
                    repository.alarmStatus
                        .distinctUntilChanged(StatusChangeComparator),
                )
            } else {
                emptyFlow()
            },
        )
    }
}

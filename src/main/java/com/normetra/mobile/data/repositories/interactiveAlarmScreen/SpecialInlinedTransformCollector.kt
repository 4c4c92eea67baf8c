/*
 * Maps each local update event to an interactive alarm state and emits it to the wrapped
 * collector, or emits nothing for fetch errors. Response events are turned into states by the
 * repository's handleNewUpdate. Signal events read the repository's current alarmStatus value and
 * emit an updated copy only when that value is an Alarm, so they never create an alarm state from
 * nothing.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi
import com.normetra.mobile.network.apphubservice.enums.AlarmExperienceState
import com.normetra.mobile.network.apphubservice.enums.InteractiveAlarmActionSignal
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns local update events into interactive alarm states.
 */
class SpecialInlinedTransformCollector<T>(
    private val collector: FlowCollector<InteractiveAlarmState>,
    private val repository: InteractiveAlarmExperienceRepositoryImpl
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be an UpdateFlowLocal at runtime, because this cast throws for any
        // other type.
        val it = value as UpdateFlowLocal
        InteractiveAlarmExperienceRepositoryImpl.logInfo("Consuming : " + it)

        when (it) {
            // Nothing is emitted here, so downstream keeps whatever state it last received.
            UpdateFlowLocal.ErrorFetching -> {
                // fetch errors leave the current state unchanged
            }

            is UpdateFlowLocal.Response -> {
                collector.emit(repository.handleNewUpdate(it.update))
            }

            UpdateFlowLocal.Inactive,
            UpdateFlowLocal.NotEligible,
            -> {
                collector.emit(InteractiveAlarmState.Inactive)
            }

            UpdateFlowLocal.Loading -> {
                collector.emit(InteractiveAlarmState.Loading)
            }

            is UpdateFlowLocal.SignalSent ->
                when ( it.signal) {
                    // A disarm request only records the awaiting signal on the current alarm and
                    // leaves its experience state unchanged.
                    InteractiveAlarmActionSignal.DisarmRequest -> {
                        (repository.alarmStatus.value as? InteractiveAlarmState.Alarm)?.let { alarmState ->
                            val status =
                                alarmState.status.copy(awaitingSignal = it.signal)
                            collector.emit(InteractiveAlarmState.Alarm(status))
                        }
                    }
                    InteractiveAlarmActionSignal.CancelAlarm,
                    InteractiveAlarmActionSignal.RequestHelp,
                    -> {
                        (repository.alarmStatus.value as? InteractiveAlarmState.Alarm)?.let { alarmState ->
                            val experienceState: AlarmExperienceState =
                                if (alarmState.status.alarmExperienceState != AlarmExperienceState.InProgress) {
                                    alarmState.status.alarmExperienceState
                                } else {
                                    when ( it.signal) {
                                        InteractiveAlarmActionSignal.CancelAlarm -> AlarmExperienceState.CustomerCancelRequested
                                        InteractiveAlarmActionSignal.RequestHelp -> AlarmExperienceState.CustomerHelpRequested
                                        else -> alarmState.status.alarmExperienceState
                                    }
                                }
                            // The actions list is replaced by a single entry holding the chosen
                            // state, for example listOf(CustomerCancelRequested).
                            val status: AlarmStatusUi =
                                alarmState.status.copy(
                                    alarmExperienceState = experienceState,
                                    actions = listOf(experienceState),
                                    awaitingSignal = it.signal
                                )
                            collector.emit(InteractiveAlarmState.Alarm(status))
                        }
                    }
                }

        }
    }
}

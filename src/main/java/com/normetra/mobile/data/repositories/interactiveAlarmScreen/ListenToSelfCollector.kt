/*
 * Reacts to each alarm state by logging it, re-arming timeouts, and then either keeping polling
 * alive or resetting the repository's tracked alarm and stopping polling. It writes directly to
 * repository fields, so it shares mutable state with InteractiveAlarmExperienceRepositoryImpl.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import java.time.Instant

import kotlinx.coroutines.flow.FlowCollector

internal class ListenToSelfCollector(private val repository: InteractiveAlarmExperienceRepositoryImpl) : FlowCollector<InteractiveAlarmState> {

    override suspend fun emit(value: InteractiveAlarmState) {
        InteractiveAlarmExperienceRepositoryImpl.log(value)
        // Timeouts are set before the branch, so every state, Inactive included, passes through
        // the timeout handler.
        repository.timeoutHandler.setTimeouts(value, repository.parentJob, repository.timeoutTask)
        when (value) {
            is InteractiveAlarmState.Alarm, is InteractiveAlarmState.Loading, is InteractiveAlarmState.Error -> repository.poll()
            // Resets lastUpdated to EPOCH, so any later timestamp counts as newer.
            InteractiveAlarmState.Inactive -> {
                repository.currentAlarmId = null
                repository.sentSignalReference = null to null
                repository.lastUpdated = Instant.EPOCH
                repository.currentPollChildJob?.let {
                    InteractiveAlarmExperienceRepositoryImpl.logInfo("Polling closed")
                    it.cancel()
                }
            }
        }
    }
}

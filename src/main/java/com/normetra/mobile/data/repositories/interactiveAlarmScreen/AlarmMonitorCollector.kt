package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.services.socketlink.SocketLinkEvent

import kotlinx.coroutines.flow.FlowCollector

internal class AlarmMonitorCollector(
    private val repository: InteractiveAlarmExperienceRepositoryImpl
) : FlowCollector<SocketLinkEvent.Alarm> {

    /**
     * Passes each monitoring event to the repository's response check, as one that did not come from polling.
     */
    override suspend fun emit(value: SocketLinkEvent.Alarm) {
        InteractiveAlarmExperienceRepositoryImpl.log("Monitoring event received - ${value.event}")
        repository.checkAndSendResponse(value.event, isFromPolling = false)
    }
}

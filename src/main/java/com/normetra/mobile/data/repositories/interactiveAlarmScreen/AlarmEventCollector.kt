package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.services.socketlink.SocketLinkEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles socket events that signal an alarm by switching the repository to loading and polling
 * once.
 */
internal class AlarmEventCollector(
    private val repository: InteractiveAlarmExperienceRepositoryImpl
) : FlowCollector<SocketLinkEvent.Standard> {

    override suspend fun emit(value: SocketLinkEvent.Standard) {
        with(value.event) {
            // An event counts as an alarm when either its type or its activity state says so;
            // anything else is ignored.
            val isAlarmEvent = eventType == EventType.ALARM ||
                activityState == AlarmState.ALARM
            if (!isAlarmEvent) return
            InteractiveAlarmExperienceRepositoryImpl.log("Alarm event received, $this")
            repository.setLoadingState()
            // Polls here are not timed out, since the socket event already confirms an alarm.
            repository.pollOnce(shouldTimePollsOut = false)
        }
    }
}

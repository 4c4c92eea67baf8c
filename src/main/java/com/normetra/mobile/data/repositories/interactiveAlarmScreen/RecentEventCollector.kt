package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.services.socketlink.SocketLinkEvent
import com.normetra.mobile.ui_library.custom.what_happened_view.timeOffset

import java.time.Instant

import kotlinx.coroutines.flow.FlowCollector

class RecentEventCollector(
    private val collector: FlowCollector<SocketLinkEvent.Standard>,
    private val repository: InteractiveAlarmExperienceRepositoryImpl
) : FlowCollector<SocketLinkEvent.Standard> {

    override suspend fun emit(value: SocketLinkEvent.Standard) {
        // Event timestamps are read as epoch seconds.
        val eventTime = Instant.ofEpochSecond(value.event.timestamp)
        // Passes on only events newer than the alarm trigger time minus the time offset
        val refTime = repository.alarmTriggeredTimestamp?.minusSeconds(timeOffset.inWholeSeconds)
        // When no trigger time is set, refTime is null and the event is not passed on.
        if (refTime != null && eventTime.isAfter(refTime)) collector.emit(value)
    }
}

/*
 * Switches the event stream on the current alarm id. A non-null id yields the repository's socket
 * link events filtered to that id. A null id logs an info message and yields an empty flow.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.services.socketlink.SocketLinkEvent

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter

// flatMapLatest transform: socket link events for the given id, or none when not eligible
internal class LatestEventTransform(
    private val impl: InteractiveAlarmExperienceRepositoryImpl,
) {
    suspend operator fun invoke(collector: FlowCollector<SocketLinkEvent>, value: String?) {
        // A null value means the alarm experience is not eligible, so the elvis branch runs and no
        // events are emitted.
        val producerFlow = value?.let { alarmId ->
            with(impl.eventsRepository) {
                socketLinkEvents
                    .filter { it.id == alarmId }
            }
        } ?: run {
            InteractiveAlarmExperienceRepositoryImpl.logInfo("Is not eligible for alarm experience. ignoring events")
            emptyFlow<SocketLinkEvent>()
        }

        // emitAll suspends until the chosen flow completes or collection is cancelled, for example
        // when flatMapLatest receives a new value.
        collector.emitAll(producerFlow)
    }
}

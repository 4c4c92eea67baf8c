/*
 * Repeatedly emits an AlarmOngoing variant for one event, recomputing on each pass how long the
 * alarm has lasted from the view model's clock and pausing between emissions.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.services.socketlink.Event
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class OngoingAlarmFlow(
    private val event: Event,
    private val name: String,
    private val description: String,
    private val eventInstant: Instant,
    private val viewModel: SystemStatusInfoViewModel,
) {

    fun toFlow(): Flow<SystemStatusInfoVariant> = flow {
        while (true) {
            val eventId = event.eventId
            // With the event at 100 s and the clock at 160 s this gives 60 seconds; it is negative
            // if the clock is behind the event.
            val duration = Duration.between(eventInstant, viewModel.clock.instant())
            emit(SystemStatusInfoVariant.AlarmOngoing(eventId, name, description, duration))
            // The delay is cancellable, so cancelling the collector ends the endless loop here.
            delay(SystemStatusInfoViewModel.ONGOING_ALARM_UPDATE_INTERVAL.toMillis())
        }
    }
}

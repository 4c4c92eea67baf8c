/*
 * Turns one nullable alarm event into a stream of ongoing-alarm variants by building an
 * OngoingAlarmFlow for it; a null event yields an empty flow, so nothing is emitted.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.services.socketlink.Event
import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

internal class OngoingAlarmFlatMapTransform(
    private val viewModel: SystemStatusInfoViewModel,
) {

    suspend fun FlowCollector<SystemStatusInfoVariant>.transform(
        event: Event?,
    ) {
        val flow = event?.let {
            val (name, description) = it.nameDescriptionPair()
            // The timestamp is read as whole epoch seconds, and this fixed start is what every
            // later duration is measured from.
            val eventInstant = Instant.ofEpochSecond(it.timestamp)
            OngoingAlarmFlow(
                it,
                name,
                description,
                eventInstant,
                viewModel,
            ).toFlow()
        } ?: emptyFlow()
        // The flow from OngoingAlarmFlow never completes, so emitAll suspends here until the
        // collecting coroutine is cancelled.
        emitAll(flow)
    }
}

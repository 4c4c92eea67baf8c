/*
 * Converts a stream of possibly-null events into alarm count-down variants. Each non-null event
 * yields exactly one variant, in upstream order, and nulls yield nothing.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.services.socketlink.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AlarmCountDownMapNotNullFlow(
    private val upstream: Flow<Event?>
) : Flow<SystemStatusInfoVariant.AlarmCountDown> {

    override suspend fun collect(collector: FlowCollector<SystemStatusInfoVariant.AlarmCountDown>) {
        upstream.collect { value ->
            // Null events produce no count-down and are skipped
            if (value != null) {
                // nameDescriptionPair supplies both display texts, and the event id is copied
                // across unchanged.
                val (name, description) = value.nameDescriptionPair()

                // The emit call suspends until downstream has handled the variant, so the consumer
                // paces upstream.
                collector.emit(
                    SystemStatusInfoVariant.AlarmCountDown(
                        eventId = value.eventId,
                        name = name,
                        description = description
                    )
                )
            }
        }
    }
}

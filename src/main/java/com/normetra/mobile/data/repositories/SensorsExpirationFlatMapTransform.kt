/*
 * Given a collector and an instant, fetches the repository's sensors expiration flow for that
 * moment and forwards every Boolean it emits. The call returns only when that flow completes.
 */
package com.normetra.mobile.data.repositories

import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import com.normetra.mobile.network.data.PbSensorV3

class SensorsExpirationFlatMapTransform(
    private val repository: SsDevicesRepository
) {

    suspend operator fun invoke(collector: FlowCollector<Boolean>, now: Instant) {
        val sensorsExpirationFlow = repository.sensorsExpirationFlow(now)
        collector.emitAll(sensorsExpirationFlow)
    }
}

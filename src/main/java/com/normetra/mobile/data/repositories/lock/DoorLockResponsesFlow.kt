/*
 * Turns each sensor list from upstream into door lock responses by collecting upstream through a
 * LockSensorsCollector, which forwards results to the downstream collector.
 */
package com.normetra.mobile.data.repositories.lock

import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DoorLockResponsesFlow(
    private val upstream: Flow<List<PbSensorV3>>,
    private val repository: LockRepositoryImpl
) : Flow<List<SsDoorLockResponse>> {
    /**
     * Each collect starts a new collection of upstream.
     */
    override suspend fun collect(collector: FlowCollector<List<SsDoorLockResponse>>) {
        upstream.collect(
            LockSensorsCollector(
                downstream = collector,
                repository = repository
            )
        )
    }
}

/*
 * Wraps a flow of nullable lists so collectors receive only non-null lists without null entries.
 * Each collect is delegated to the source through NonNullDoorLockListCollector.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock

import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonNullDoorLockListFlow(
    private val source: Flow<List<SsDoorLockResponse?>?>
) : Flow<List<SsDoorLockResponse>> {

    override suspend fun collect(collector: FlowCollector<List<SsDoorLockResponse>>) {
        source.collect(NonNullDoorLockListCollector(collector))
    }
}

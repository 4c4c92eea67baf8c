/*
 * Filters a sensor flow down to updates already in the expected lock state, or updates reporting a
 * jam whose lastUpdated differs from the initial sensor's.
 */
package com.normetra.mobile.features.dashboard.overview2.lock_card

import com.normetra.mobile.network.data.PbSensorV3
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LockStateChangeFilter(
    private val flow: Flow<PbSensorV3>,
    private val expectedState: PbSensorV3.LockState,
    private val initialSensor: PbSensorV3
) : Flow<PbSensorV3> {

    override suspend fun collect(collector: FlowCollector<PbSensorV3>) {
        // Each collection creates its own LockStateChangeFilterCollector, which does the
        // filtering.
        flow.collect(
            LockStateChangeFilterCollector(
                collector = collector,
                expectedState = expectedState,
                initialSensor = initialSensor
            )
        )
    }
}

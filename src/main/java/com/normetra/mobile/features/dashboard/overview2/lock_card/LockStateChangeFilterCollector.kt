package com.normetra.mobile.features.dashboard.overview2.lock_card

import com.normetra.mobile.network.data.PbSensorV3
import kotlinx.coroutines.flow.FlowCollector

internal class LockStateChangeFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val expectedState: PbSensorV3.LockState,
    private val initialSensor: PbSensorV3
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: a value that is not a PbSensorV3 throws ClassCastException.
        value as PbSensorV3

        // Passes the sensor once it reaches the expected state, or once a newer update reports it as jammed.
        when {
            value.lockState == expectedState -> collector.emit(value)
            // A jam counts only when lastUpdated differs from the starting sensor, so a jam
            // already present at the start is never passed on.
            initialSensor.lastUpdated != value.lastUpdated &&
                    value.lockJamState != PbSensorV3.LockJamState.NOT_JAMMED ->
                collector.emit(value)
        }
    }
}

/*
 * Wraps a sensor flow so that each collect call collects the source once through a
 * RemoveCameraFromSensorListCollector. That collector gets the caller's collector and the stored
 * camera, so whatever it emits reaches the caller.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbSensorV3
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoveCameraFromSensorListFlow(
    private val sourceFlow: Flow<PbSensorV3>,
    private val camera: PbCamera,
) : Flow<PbSensorV3> {

    override suspend fun collect(collector: FlowCollector<PbSensorV3>) {
        sourceFlow.collect(
            RemoveCameraFromSensorListCollector(
                collector,
                camera
            )
        )
    }
}

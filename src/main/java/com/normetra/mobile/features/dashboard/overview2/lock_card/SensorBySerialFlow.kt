/*
 * Narrows a flow of sensor lists to a flow of the one sensor that matches the view model's serial,
 * by collecting the source through SensorBySerialCollector.
 */
package com.normetra.mobile.features.dashboard.overview2.lock_card

import com.normetra.mobile.network.data.PbSensorV3
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SensorBySerialFlow(
    private val flow: Flow<List<PbSensorV3>>,
    private val viewModel: LockCardViewModel
) : Flow<PbSensorV3> {
    override suspend fun collect(collector: FlowCollector<PbSensorV3>) {
        flow.collect(
            SensorBySerialCollector(
                collector = collector,
                viewModel = viewModel
            )
        )
    }
}

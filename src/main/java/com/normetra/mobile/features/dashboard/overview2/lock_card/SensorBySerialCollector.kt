/*
 * Forwards, from each sensor list, the first sensor whose serial equals the view model's serial.
 */
package com.normetra.mobile.features.dashboard.overview2.lock_card

import com.normetra.mobile.network.data.PbSensorV3
import kotlinx.coroutines.flow.FlowCollector

internal class SensorBySerialCollector<T>(
    private val collector: FlowCollector<PbSensorV3>,
    private val viewModel: LockCardViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as List<PbSensorV3>
        // A list with no matching sensor emits nothing.
        value.firstOrNull { it.serial == viewModel.serial }?.let {
            collector.emit(it)
        }
    }
}

/*
 * Chooses a devices flow from a possibly null location id and forwards all of its values to the
 * given collector.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.datastore.PbDevices
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class DevicesFlatMapTransform(
    private val repository: SsDevicesRepository
) {

    suspend operator fun invoke(collector: FlowCollector<PbDevices>, locationId: String?) {
        // Without a location, emit the empty default devices instance
        val devices = locationId?.let {
            repository.devicesDataSource.devices(locationId)
        } ?: flowOf(PbDevices.getDefaultInstance())

        // emitAll suspends until the chosen flow completes, so with a long-lived source this call
        // returns only when that flow ends or collection is cancelled.
        collector.emitAll(devices)
    }
}

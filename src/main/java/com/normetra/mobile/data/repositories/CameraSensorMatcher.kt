/*
 * Turns a stream of sensor lists into single sensors, forwarding from each list only the first
 * sensor for which matchesCamera(camera) holds.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.models.extensions.matchesCamera
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbSensorV3
import kotlinx.coroutines.flow.FlowCollector

/** Emits the first sensor of each list that matches [camera], if any. */
private class CameraSensorMatcher(
    private val downstream: FlowCollector<PbSensorV3>,
    private val camera: PbCamera,
) : FlowCollector<List<PbSensorV3>> {
    override suspend fun emit(value: List<PbSensorV3>) {
        // An empty list, or one with no match, emits nothing, and any later matches in the same
        // list are ignored.
        val sensor = value.firstOrNull { it.matchesCamera(camera) }
        if (sensor != null) {
            downstream.emit(sensor)
        }
    }
}

/*
 * Adapts a collector of SsCamera lists to accept PbCamera lists, converting every camera in each
 * emitted list with toSs and forwarding the converted list in the same order.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.data.PbCamera
import kotlinx.coroutines.flow.FlowCollector

class CamerasToSsCollector(
    private val collector: FlowCollector<List<SsCamera>>
) : FlowCollector<List<PbCamera>> {

    override suspend fun emit(value: List<PbCamera>) {
        val cameras = value.map { it.toSs() }
        collector.emit(cameras)
    }
}

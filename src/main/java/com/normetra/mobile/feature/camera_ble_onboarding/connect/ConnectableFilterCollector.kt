/*
 * Forwards an advertisement downstream only when isConnectable equals true, so advertisements
 * whose flag is false or null are dropped.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

import com.juul.kable.Advertisement
import kotlinx.coroutines.flow.FlowCollector

class ConnectableFilterCollector(
    private val downstream: FlowCollector<Advertisement>
) : FlowCollector<Advertisement> {

    override suspend fun emit(advertisement: Advertisement) {
        if (advertisement.isConnectable == true) {
            downstream.emit(advertisement)
        }
    }
}

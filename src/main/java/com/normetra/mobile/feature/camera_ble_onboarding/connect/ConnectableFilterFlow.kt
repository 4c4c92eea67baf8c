/*
 * Each collect call starts a new upstream collection whose advertisements pass through
 * ConnectableFilterCollector, so only connectable ones reach the caller's collector.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

import com.juul.kable.Advertisement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectableFilterFlow(
    private val upstream: Flow<Advertisement>
) : Flow<Advertisement> {

    override suspend fun collect(collector: FlowCollector<Advertisement>) {
        upstream.collect(ConnectableFilterCollector(collector))
    }
}

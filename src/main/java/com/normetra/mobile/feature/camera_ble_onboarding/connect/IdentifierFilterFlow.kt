/*
 * Turns a flow of advertisement batches into a flow of single advertisements; each collect starts
 * a new upstream collection, filtered by IdentifierFilterCollector for the given identifier.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

import com.juul.kable.Advertisement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IdentifierFilterFlow(
    private val upstream: Flow<Collection<Advertisement>>,
    private val identifier: String
) : Flow<Advertisement> {

    override suspend fun collect(collector: FlowCollector<Advertisement>) {
        upstream.collect(IdentifierFilterCollector(collector, identifier))
    }
}

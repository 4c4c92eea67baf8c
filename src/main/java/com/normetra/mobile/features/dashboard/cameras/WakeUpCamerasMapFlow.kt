/*
 * Cold flow that emits the fixed sid once per upstream value, whatever its type or content. It
 * completes or fails when the upstream does.
 */
package com.normetra.mobile.features.dashboard.cameras

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WakeUpCamerasMapFlow(
    private val upstream: Flow<*>,
    private val sid: String
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(WakeUpCamerasMapCollector(collector, sid))
    }
}

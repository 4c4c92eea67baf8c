/*
 * A cold Boolean flow: each collect runs the upstream into an UpdateFilterCollector built around
 * the downstream collector.
 */
package com.normetra.mobile.contentful.strings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateFromNetworkFilteredFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            UpdateFilterCollector(collector)
        )
    }
}

/*
 * On each collect, runs the upstream Boolean flow through OdmonEnrollmentPanelFilterCollector, so
 * the downstream collector sees only the true values that the use case approves.
 */
package com.normetra.mobile.features.dashboard.timeline

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OdmonEnrollmentPanelFilterFlow(
    private val upstream: Flow<Boolean>,
    private val viewModel: TimelineViewModel
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            OdmonEnrollmentPanelFilterCollector(
                collector,
                viewModel
            )
        )
    }
}

/*
 * Builds a flow of camera dashboard UI states by combining the source flows with the coroutine
 * library's internal combine, then passing each snapshot of latest values to one
 * DashboardCamerasCombiner, which emits the state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class DashboardCamerasCombinedFlow(
    private val flows: Array<Flow<Any?>>,
    viewModel: DashboardCamerasViewModel,
    locationDetails: LocationDetails,
    includeSetupPendingCameras: Boolean
) : Flow<DashboardCamerasUiState> {

    private val combiner = DashboardCamerasCombiner(
        viewModel = viewModel,
        locationDetails = locationDetails,
        includeSetupPendingCameras = includeSetupPendingCameras
    )

    override suspend fun collect(collector: FlowCollector<DashboardCamerasUiState>) {
        // Nothing is emitted until every source flow has produced at least one value.
        collector.combineInternal(flows, CombineValuesFactory(flows)) { combiner.combine(collector, it) }
    }
}

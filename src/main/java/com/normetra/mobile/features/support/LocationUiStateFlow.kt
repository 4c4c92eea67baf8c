/*
 * A cold flow: each collect wraps the given collector in a new LocationUiStateCollector and
 * collects the location flow with it. Nothing runs until a subscriber collects.
 */
package com.normetra.mobile.features.support

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collection of [LocationDetails] emission(s) are considered to make the HelpSupportUiState
 */
internal class LocationUiStateFlow(
    private val flow: Flow<LocationDetails>,
    private val model: HelpSupportViewModel,
) : Flow<HelpSupportUiState> {
    override suspend fun collect(collector: FlowCollector<HelpSupportUiState>) {
        flow.collect(LocationUiStateCollector(collector, model))
    }
}

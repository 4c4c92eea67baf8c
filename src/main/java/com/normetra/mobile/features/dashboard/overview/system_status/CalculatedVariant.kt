/*
 * Picks which variant flow feeds the collector for one location and event pair, and wraps each
 * emitted variant in a SystemStatusInfoUiState.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.data.models.extensions.hasBaseStation
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.services.socketlink.Event
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

private suspend fun SystemStatusInfoViewModel.emitCalculatedVariant(
    collector: FlowCollector<Any?>,
    pair: Pair<LocationDetails?, Event>
) {
    // emitAll suspends until the chosen flow completes. A null location takes the salutation
    // branch before hasBaseStation is ever called.
    collector.emitAll(
        pair.let { (locationDetails, currentEvent) ->
            if (locationDetails == null || !locationDetails.hasBaseStation()) {
                salutationVariant().map(::SystemStatusInfoUiState)
            } else {
                variantFromSubscription(locationDetails, currentEvent).map(::SystemStatusInfoUiState)
            }
        }
    )
}

/*
 * Maps the current location stream into the overview card list. It emits an empty list when there
 * is no location or no base station serial. Otherwise it emits one system state card, unless the
 * no-link-to-dispatch use case returns true. The use case's answer is cached in the provider,
 * keyed by base station serial and country, so later emissions for the same station and country
 * skip the call.
 */
package com.normetra.mobile.features.dashboard.overview2.system_state_card

import com.normetra.mobile.data.models.extensions.baseStationSerial
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.NoLinkToDispatchUseCase
import com.normetra.mobile.features.dashboard.overview2.OverviewCard
import com.normetra.mobile.features.dashboard.overview2.OverviewCardProvider
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SystemStateCardProvider(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val noLinkToDispatchUseCase: NoLinkToDispatchUseCase
) : OverviewCardProvider {
    private data class NoLinkToDispatchResult(
        val baseStationSerial: String? = null,
        val country: SsCountry? = null,
        val hasNLTD: Boolean = false
    )

    /**
     * Holds the last use case answer together with the serial and country it was computed for. It
     * stays null until a location with a serial arrives.
     */
    private var lastNoLinkToDispatchResult: NoLinkToDispatchResult? = null

    /**
     * Each read of the getter builds a new mapped flow, but every such flow shares the single
     * cache field.
     */
    override val cards: Flow<List<OverviewCard>> get() {
        return locationDetailsRepository.currentLocationFlow.map { locationDetails ->
            locationDetails?.let {
                cardsForLocation(locationDetails)
            } ?: listOf()
        }
    }

    private suspend fun cardsForLocation(locationDetails: LocationDetails): List<OverviewCard> {
        // With no serial, no card is shown and the cache is left as it was.
        val baseStationSerial = locationDetails.baseStationSerial() ?: return listOf()
        val country = locationDetails.location.address?.country
        // Reuse the cached result while the base station and country are unchanged.
        val hasNLTD: Boolean =
            lastNoLinkToDispatchResult?.takeIf { result ->
                result.baseStationSerial == baseStationSerial && result.country == country
            }?.hasNLTD ?: run {
                // The key includes a country that may be null. For example, serial "A" with a null
                // country followed by serial "A" with a country is treated as a change and calls
                // the use case again.
                val currentNoLinkToDispatchResult = NoLinkToDispatchResult(
                    baseStationSerial = baseStationSerial,
                    country = country,
                    hasNLTD = noLinkToDispatchUseCase(locationDetails = locationDetails)
                )
                lastNoLinkToDispatchResult = currentNoLinkToDispatchResult
                currentNoLinkToDispatchResult.hasNLTD
            }
        // The card appears only when no-link-to-dispatch is false.
        return if (!hasNLTD) listOf(SystemStateOverviewCard()) else listOf()
    }
}

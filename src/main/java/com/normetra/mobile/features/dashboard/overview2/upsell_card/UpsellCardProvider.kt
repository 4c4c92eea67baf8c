/*
 * Turns the stored overview upsell into at most one dashboard card. Each emission of the use
 * case's upsell flow is paired with the current location. A card is built only when the upsell
 * exists, its template is supported and a location is known; otherwise an empty list is emitted.
 * Dismissing the card uses the same upsell type and location id.
 */
package com.normetra.mobile.features.dashboard.overview2.upsell_card

import com.normetra.contentful.ContentfulId
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.overview2.OverviewCard
import com.normetra.mobile.features.dashboard.overview2.OverviewCardProvider
import com.normetra.mobile.features.upsell.UpsellSharedPrefUseCase
import com.normetra.mobile.network.apphubservice.enums.UpsellTemplate
import com.normetra.mobile.network.apphubservice.enums.UpsellType
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Creates either a legacy [UpsellOverviewCard] or a Contentful-based upsell for the dashboard.
 */
class UpsellCardProvider(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val upsellUseCase: UpsellSharedPrefUseCase
) : OverviewCardProvider  {
    private val upsellType = UpsellType.OVERVIEW
    private val supportedTemplates = setOf(UpsellTemplate.UPSELL_CARD, UpsellTemplate.DEFAULT)

    /**
     * The location is read once per upsell emission through firstOrNull, so a location change
     * alone does not emit new cards; firstOrNull waits until the location flow emits or completes.
     */
    override val cards: Flow<List<OverviewCard>> get() = upsellUseCase(upsellType).map { upsell ->
        val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull()

        // A null upsell, a null location or any other template yields no card. DEFAULT marks the
        // card as legacy, and UPSELL_CARD does not.
        if (upsell != null && upsell.template in supportedTemplates && locationDetails != null) {
            // The card and its dismiss callback share this location id, so dismissal applies to
            // the location the card was built for.
            val locationId = locationDetails.location.locationId
            listOf(
                UpsellOverviewCard(
                    upsell = upsell,
                    isLegacy = upsell.template == UpsellTemplate.DEFAULT,
                    locationId = locationId,
                    upsellContentfulId = getContentfulId(locationDetails),
                    onDismiss = { upsellUseCase.dismissUpsell(upsellType, locationId) }
                )
            )
        } else {
            emptyList()
        }
    }

    /**
     * Returns an id only when the test flag is on and the address country is US. For example, with
     * the flag on and a null address, it returns null.
     */
    private fun getContentfulId(locationDetails: LocationDetails): ContentfulId? {
        return if (remoteConfigRepository.upsellPlanMatrixOverviewTest && locationDetails.location.address?.country == SsCountry.US) {
            ContentfulId(remoteConfigRepository.upsellPlanMatrixScreenId)
        } else {
            null
        }
    }
}

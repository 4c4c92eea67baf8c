/*
 * Publishes the system health card to the overview dashboard when the current location has a
 * system, and an empty list otherwise. It combines the location, sensor, camera and string flows.
 * Only the location's system decides the result. The other three flows only control when the first
 * list can be emitted.
 */
package com.normetra.mobile.features.dashboard.overview2.system_health_card

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.overview2.OverviewCard
import com.normetra.mobile.features.dashboard.overview2.OverviewCardProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class SystemHealthCardProvider(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val devicesRepository: DevicesRepository,
    private val contentfulStringCatalog: ContentfulStringCatalog,
) : OverviewCardProvider {
    /**
     * Because this is a getter, each read builds a new combined Flow. combine emits nothing until
     * all four sources have emitted once, so a slow string catalog or device flow delays the card
     * even though their values are ignored.
     */
    override val cards: Flow<List<OverviewCard>> get() = combine(
        locationDetailsRepository.currentLocationFlow,
        devicesRepository.ss3SensorsFlow,
        devicesRepository.camerasFlow,
        contentfulStringCatalog.getStrings(contentfulIds),
    ) { details, _, _, _ ->
        val system = details?.system
        if (system == null) {
            emptyList()
        } else {
            listOf(SystemHealthOverviewCard)
        }
    }

    private companion object {
        val titleTextId = ContentfulStringId("519denyr5ftg5DOES2qXya")
        val goodStatusTextId = ContentfulStringId("4KgTdwo3N3PAb4ydYfmppC")
        val needsAttentionStatusTextId = ContentfulStringId("66SUEktTFmjd3zuRe0XCBA")
        /**
         * These are the same three ids the view model requests, so both wait on the same string
         * set.
         */
        val contentfulIds = setOf(
            titleTextId,
            goodStatusTextId,
            needsAttentionStatusTextId,
        )
    }
}

/*
 * Wraps a location-details stream so each emission becomes a country, falling back to US when any
 * link down to the country is null.
 */
package com.normetra.mobile.contentful.strings

import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialCountryFlow(
    private val source: Flow<LocationDetails?>
) : Flow<SsCountry> {
    /**
     * Each collect subscribes the source anew through a fresh SpecialCountryCollector.
     */
    override suspend fun collect(collector: FlowCollector<SsCountry>) {
        SpecialCountryCollector(collector).also {
            source.collect(it)
        }
    }
}

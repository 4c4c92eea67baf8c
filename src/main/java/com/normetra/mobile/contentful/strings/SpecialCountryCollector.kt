package com.normetra.mobile.contentful.strings

import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the location detail data to the location's country, defaulting to US.
 */
internal class SpecialCountryCollector(
    private val collector: FlowCollector<SsCountry>
) : FlowCollector<LocationDetails?> {
    override suspend fun emit(value: LocationDetails?) {
        // A null value or any missing link in the chain falls back to US, so a country is emitted
        // for every input.
        val country: SsCountry = value?.location?.address?.country ?: SsCountry.US
        collector.emit(country)
    }
}

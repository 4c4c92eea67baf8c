/*
 * Wraps a location-details stream so each emission becomes a substitution variables map, through a
 * fresh SpecialDetailsCollector per collect.
 */
package com.normetra.mobile.contentful.strings

import com.normetra.mobile.network.yodaservice.responses.LocationDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialDetailsFlow(
    private val source: Flow<LocationDetails?>
) : Flow<Map<String, String>> {
    override suspend fun collect(collector: FlowCollector<Map<String, String>>) {
        SpecialDetailsCollector(collector).also {
            source.collect(it)
        }
    }
}

/*
 * Drops null location details and those whose sensorsSupported() returns false, passing only the
 * remaining values to the wrapped collector.
 */
package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.network.yodaservice.responses.LocationDetails

import kotlinx.coroutines.flow.FlowCollector

class LocationDetailsFilterCollector(private val collector: FlowCollector<LocationDetails>): FlowCollector<LocationDetails?> {
    override suspend fun emit(value: LocationDetails?) {
        // Rejected values are skipped silently, so downstream never sees a null.
        if(value != null && value.sensorsSupported())  collector.emit(value)
    }
}

/*
 * Maps each emitted LocationDetails to its location id, and emits null when either the details or
 * their location is null.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.FlowCollector

class LocationIdCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<LocationDetails?> {

    override suspend fun emit(value: LocationDetails?) {
        collector.emit(value?.location?.locationId)
    }
}

/*
 * Holds location details only in memory, as an immutable map keyed by location id inside a
 * MutableStateFlow. Reads map that flow, so collectors get the current value and then each change,
 * while writes swap in a whole new map through update.
 */
package com.normetra.mobile.datastore

import com.normetra.mobile.datastore.location.LocationDetailsDataSource
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class MemoryLocationDetailsDataSource : LocationDetailsDataSource {

    private val data = MutableStateFlow<Map<String, LocationDetails>>(emptyMap())

    override fun read(locationId: String): Flow<LocationDetails?> {
        return data.map { it[locationId] }
    }

    override fun readAll(): Flow<List<LocationDetails>> {
        return data.map { it.values.toList() }
    }

    override suspend fun remove(locationId: String) {
        data.update { data ->
            data - locationId
        }
    }

    override suspend fun write(locationDetails: LocationDetails) {
        // Writing the same locationId again replaces the old entry.
        data.update { data ->
            data + Pair(locationDetails.location.locationId, locationDetails)
        }
    }
}

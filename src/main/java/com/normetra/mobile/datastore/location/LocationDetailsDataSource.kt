/*
 * Contract for LocationDetails keyed by locationId: Flows of all entries or of one entry, which is
 * null when absent, plus suspending write and remove.
 */
package com.normetra.mobile.datastore.location

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow

interface LocationDetailsDataSource {

    fun readAll(): Flow<List<LocationDetails>>

    fun read(locationId: String): Flow<LocationDetails?>

    suspend fun write(locationDetails: LocationDetails)

    suspend fun remove(locationId: String)
}

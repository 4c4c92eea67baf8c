/*
 * Contract for storing geofences per uid: read returns an observable Flow of the whole list, while
 * write, remove and clear are suspending changes.
 */
package com.normetra.mobile.datastore.geofencing

import kotlinx.coroutines.flow.Flow

interface GeofenceDataSource {
    fun read(uid: String): Flow<List<GeofenceData>>

    suspend fun write(
        uid: String,
        geofenceData: GeofenceData,
    )

    suspend fun remove(
        uid: String,
        locationId: String,
    )

    suspend fun clear(uid: String)
}

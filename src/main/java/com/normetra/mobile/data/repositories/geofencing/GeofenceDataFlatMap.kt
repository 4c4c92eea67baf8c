/*
 * Turns an optional account into that account's geofence lists. With an account it forwards every
 * list read for its id; without one it emits a single empty list.
 */
package com.normetra.mobile.data.repositories.geofencing

import com.normetra.mobile.datastore.geofencing.GeofenceData
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class GeofenceDataFlatMap(val geofenceRepository: GeofenceRepositoryImpl) {
    suspend fun invoke(collector: FlowCollector<List<GeofenceData>>, value: UserAccount?) =
        (value?.let { geofenceRepository.geofenceDataSource.read(it.id) }
            ?: flowOf(emptyList())).let { collector.emitAll(it) }

}

/*
 * Exposes the outdoor-monitoring service for the user's current location as a flow read from a
 * local JSON cache, and keeps that cache filled from the server. A location id is emitted only for
 * an eligible location, and start must be launched for server fetches to reach the cache. Updates
 * write the server's reply back to the cache, so collectors of getService see it without a
 * refetch.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.repositories.service

import com.normetra.mobile.datastore.outdoor_monitoring.PcsServiceDataSource
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.models.service.PcsService
import com.normetra.mobile.features.outdoor_monitoring.data.network.SsPcsRestService
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import timber.log.Timber

class PcsServiceRepositoryImpl(
    private val restClient: SsPcsRestService,
    private val userId: Int,
    private val subscriptionFlow: Flow<LocationDetails?>,
    private val coroutineScope: CoroutineScope,
    private val dataSource: PcsServiceDataSource,
    private val json: Json,
) : PcsServiceRepository {

    /**
     * Repeats of the same id or of null are dropped, so neither the cache read nor the server
     * fetch restarts when details change but the id does not.
     */
    private val eligibleLocationIdFlow =
        subscriptionFlow.map { locationDetails ->
            return@map if (locationDetails?.isLocationEligibleForOutDoorMonitoring() == true) {
                // A location id that is not a numeric string becomes null and is treated like an
                // ineligible location.
                locationDetails.location.locationId.toIntOrNull()
            } else {
                null
            }
        }.distinctUntilChanged()

    override fun getService(): Flow<PcsService?> = service

    /**
     * transformLatest cancels the cache read for the previous id as soon as a new id arrives, so
     * entries from the old location stop being emitted.
     */
    private val service: Flow<PcsService?> =
        eligibleLocationIdFlow.transformLatest { locationId ->
            return@transformLatest emitAll(
                if (locationId != null) {
                    dataSource.read(locationId)
                } else {
                    flowOf(null)
                }
            )
        }.map {
            if (it != null) {
                json.decodeFromString<PcsService>(it)
            } else {
                null
            }
        }

    // Refreshes the cached service from the server whenever the eligible location changes.
    fun start() {
        coroutineScope.launch {
            eligibleLocationIdFlow.filterNotNull().collect { locationId ->
                try {
                    val service = restClient.getLocationService(userId, locationId)
                    dataSource.update(locationId, json.encodeToString(service))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    @Throws(IOException::class)
    override suspend fun updateAutomaticMatching(isChecked: Boolean): PcsService? {
        // Throws IllegalStateException when there is no eligible location or nothing cached yet,
        // as before start has stored a first fetch.
        val locationId = checkNotNull(eligibleLocationIdFlow.firstOrNull())
        val currentService = checkNotNull(service.first())
        // Only the facial recognition entry changes in the copy sent, and the server's reply
        // replaces the cache entry.
        return restClient.updateLocationService(
            userId,
            locationId,
            currentService.copy(
                features = currentService.features?.copy(
                    facialRecognition = currentService.features.facialRecognition?.copy(
                        isChecked
                    )
                )
            )
        ).also { dataSource.update(locationId, json.encodeToString(it)) }
    }

    override suspend fun deleteBiometricHistory() {
        // Unlike the update, the cache is left unchanged here.
        val locationId = checkNotNull(eligibleLocationIdFlow.firstOrNull())
        restClient.deleteBiometricHistory(userId, locationId)
    }
}

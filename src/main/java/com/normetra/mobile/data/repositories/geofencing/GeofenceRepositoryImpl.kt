/*
 * Keeps the geofences registered with the Play services geofencing client in step with the
 * geofence records stored for the signed-in user. Stored records are read as flows that follow the
 * current account, and the record for the current location is picked out of them. The mutating
 * methods call the client first and update the store only after the client call succeeds. Each
 * client call is wrapped in one mutex. Reinitialization runs each time the app lifecycle reports
 * CREATED: it checks stored addresses against the location details, geocodes any address that
 * changed and drops fences that fail the check.
 */
package com.normetra.mobile.data.repositories.geofencing

import android.app.PendingIntent
import androidx.lifecycle.Lifecycle
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.normetra.mobile.data.repositories.AppLifecycleRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.geocoding.GeocodingRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.datastore.geofencing.GeofenceData
import com.normetra.mobile.datastore.geofencing.GeofenceDataSource
import com.normetra.mobile.network.yodaservice.responses.LocationInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * externalScope hosts the lifecycle collection started by reinitializeGeofencesOnAppLaunch, so
 * that collection lives as long as this scope, not as long as any caller.
 */
class GeofenceRepositoryImpl(
    private val geofencingClient: GeofencingClient,
    private val geofencePendingIntent: PendingIntent,
    internal val geofenceDataSource: GeofenceDataSource,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val userAccountRepository: UserAccountRepository,
    private val geocodingRepository: GeocodingRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val appLifecycleRepository: AppLifecycleRepository,
    private val externalScope: CoroutineScope
) : GeofenceRepository {
    /**
     * Every addGeofences and removeGeofences call runs under this lock, so concurrent upsert,
     * remove, clear and reinitialize runs cannot interleave client requests. Store reads and
     * writes happen outside the lock.
     */
    private val geofencingClientMutex = Mutex()

    /**
     * Each collector starts its own read. transformLatest cancels the previous account's read when
     * the account changes. A null account throws, and the catch below turns the throw into a
     * single empty list. After that emission the flow completes, so collectors get no further
     * updates.
     */
    private val userGeofenceData: Flow<List<GeofenceData>> =
        userAccountRepository.userAccountFlow
            .transformLatest { userAccount ->
                val uid = userAccount?.id ?: throw IllegalStateException("No uid")
                emitAll(
                    geofenceDataSource
                        .read(uid)
                )
            }.catch { cause ->
                Timber.tag("GeofenceLog").w(cause, "Could not read geofences from data store")
                crashlyticsRepository.log(cause)
                emit(emptyList())
            }

    /**
     * combine emits only after both flows have emitted once. It then re-matches on every new
     * geofence list or location. It yields null when no record has the current location's
     * locationId.
     */
    private val locationGeofenceData: Flow<GeofenceData?> =
        combine(
            userGeofenceData,
            locationDetailsRepository.currentLocationFlow,
        ) { geofences, currentLocation ->
            geofences.find { it.locationId == currentLocation?.location?.locationId }
        }.catch { cause ->
            Timber.tag("GeofenceLog").w(cause, "Could not read geofence from data store")
            crashlyticsRepository.log(cause)
            emit(null)
        }

    override fun getUserGeofenceData(): Flow<List<GeofenceData>> = userGeofenceData

    override fun getLocationGeofenceData(): Flow<GeofenceData?> = locationGeofenceData

    /**
     * Each CREATED emission launches its own child coroutine, so a slow run does not block the
     * collector. If CREATED repeats before an earlier run finishes, two runs can overlap, and the
     * mutex only orders their client calls.
     */
    override fun reinitializeGeofencesOnAppLaunch() {
        externalScope.launch {
            try {
                appLifecycleRepository.lifecycleStateFlow.collect { state ->
                    if (state == Lifecycle.State.CREATED) {
                        launch {
                            try {
                                reinitializeGeofences()
                            } catch (cause: GeofenceException.ReinitializeFailed) {
                                Timber.tag("GeofenceLog").w(cause, "Geofence reinitialization run failed")
                            }
                        }
                    }
                }
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Exception) {
                Timber.tag("GeofenceLog").w(cause, "Failure when setting up geofence reinitialization collection")
            }
        }
    }

    @Throws(GeofenceException.UpsertFailed::class)
    override suspend fun upsertGeofence(geofenceData: GeofenceData) {
        try {
            // firstOrNull reads the current account without waiting, so a signed-out state fails
            // at once. reinitializeGeofences instead waits for an account.
            val uid = userAccountRepository.userAccountFlow.firstOrNull()?.id ?: throw IllegalStateException("No uid")

            // All cached fences are removed from the client first, so the single addGeofences call
            // below registers the complete list again.
            unregisterGeofences()

            // The stored entry with the same locationId is replaced, and the new entry goes last.
            // Example: cached [A, B] with an upsert of B' gives [A, B']; an upsert of C gives [A,
            // B, C].
            val geofences = userGeofenceData.firstOrNull()?.filter {
                it.locationId != geofenceData.locationId
            }.orEmpty().toMutableList().apply { add(geofenceData) }

            geofencingClientMutex.withLock {
                geofencingClient.addGeofences(
                    buildGeofenceRequest(geofences.map { buildGeofence(it) }),
                    geofencePendingIntent
                ).await()
            }

            // The store is written only after the client accepted the request. A failure before
            // this line leaves the stored records unchanged.
            geofenceDataSource.write(uid, geofenceData)

            Timber.tag("GeofenceLog").d("Upserted geofence with locationId=${geofenceData.locationId}")
        } catch (cause: Exception) {
            Timber.tag("GeofenceLog").e(cause, "Error adding geofence for locationId=${geofenceData.locationId}")
            throw GeofenceException.UpsertFailed(cause)
        }
    }

    @Throws(GeofenceException.RemoveFailed::class)
    override suspend fun removeGeofence(locationId: String) {
        try {
            val uid = userAccountRepository.userAccountFlow.firstOrNull()?.id ?: throw IllegalStateException("No uid")

            // The request id of each fence is its locationId (see buildGeofence), so this removes
            // exactly one registration.
            geofencingClientMutex.withLock {
                geofencingClient.removeGeofences(listOf(locationId)).await()
            }

            geofenceDataSource.remove(uid, locationId)

            Timber.tag("GeofenceLog").d("Removed geofence with locationId=$locationId")
        } catch (cause: Exception) {
            Timber.tag("GeofenceLog").e(cause, "Failed to remove geofence with locationId=$locationId")
            throw GeofenceException.RemoveFailed(cause)
        }
    }

    @Throws(GeofenceException.ClearFailed::class)
    override suspend fun clearGeofences() {
        try {
            val uid = userAccountRepository.userAccountFlow.firstOrNull()?.id ?: throw IllegalStateException("No uid")

            // The stored records, not the client, decide which request ids are removed.
            val cachedGeofences: List<String>? = userGeofenceData
                .firstOrNull()
                ?.map(GeofenceData::locationId)

            // The early return inside try skips geofenceDataSource.clear. With nothing stored
            // there is nothing to clear.
            if (cachedGeofences.isNullOrEmpty()) {
                Timber.tag("GeofenceLog").d("No cached geofences to clear")
                return
            } else {
                geofencingClientMutex.withLock {
                    geofencingClient.removeGeofences(cachedGeofences).await()
                }
            }

            geofenceDataSource.clear(uid)

            Timber.tag("GeofenceLog").d("Cleared all geofences")
        } catch (cause: Exception) {
            Timber.tag("GeofenceLog").e(cause, "Failed to clear geofences")
            throw GeofenceException.ClearFailed(cause)
        }
    }

    @Throws(GeofenceException.UnregisterFailed::class)
    override suspend fun unregisterGeofences() {
        try {
            val cachedGeofences = userGeofenceData
                .firstOrNull()
                ?.map(GeofenceData::locationId)

            if (cachedGeofences.isNullOrEmpty()) {
                Timber.tag("GeofenceLog").d("No cached geofences to unregister")
                return
            } else {
                geofencingClientMutex.withLock {
                    geofencingClient.removeGeofences(cachedGeofences).await()
                }
            }

            Timber.tag("GeofenceLog").d("Unregistered all geofences")
        } catch (cause: Exception) {
            Timber.tag("GeofenceLog").e(cause, "Failed to unregister geofences")
            throw GeofenceException.UnregisterFailed(cause)
        }
    }

    @Throws(GeofenceException.ReinitializeFailed::class)
    override suspend fun reinitializeGeofences() {
        try {
            // filterNotNull().first() suspends until an account exists, unlike the firstOrNull
            // checks in the other methods.
            val uid = userAccountRepository.userAccountFlow.filterNotNull().first().id

            // Builds a map from locationId to LocationInfo. A null from the flow throws. An empty
            // list gives an empty map, and every fence then verifies as Same.
            val locationDetails = locationDetailsRepository.allLocationsFlow.firstOrNull()
                ?.map { it.location }
                ?.associateBy { it.locationId }
                ?: throw IllegalStateException("No Locations")

            val cachedGeofences: List<GeofenceData> = userGeofenceData.firstOrNull().orEmpty()

            // orEmpty has already made the list non-null, so this only checks for an empty list.
            if (cachedGeofences.isNullOrEmpty()) {
                Timber.tag("GeofenceLog").d("No cached geofences to reinitialize")
                return
            }

            // An UnregisterFailed thrown here is caught below and wrapped again as
            // ReinitializeFailed.
            unregisterGeofences()

            val geofences: MutableList<GeofenceData> = mutableListOf()
            val updatedGeofences: MutableList<GeofenceData> = mutableListOf()
            val invalidGeofences: MutableList<String> = mutableListOf()

            // Each cached fence ends up in exactly one bucket. Same and Changed fences are
            // registered; Changed fences are also re-stored; Invalid fences are only deleted from
            // the store.
            for (geofence in cachedGeofences) {
                when (val result = verifyGeofenceAddress(geofence, locationDetails)) {
                    is GeofenceAddressVerificationResult.Same -> geofences.add(geofence)

                    is GeofenceAddressVerificationResult.Changed -> {
                        val updatedGeofence = result.updatedGeofence
                        geofences.add(updatedGeofence)
                        updatedGeofences.add(updatedGeofence)
                    }

                    is GeofenceAddressVerificationResult.Invalid -> {
                        invalidGeofences.add(geofence.locationId)
                    }
                }
            }

            // Invalid fences are left out of this request. If every fence is invalid the list is
            // empty, so no request is sent and only the store is updated.
            if (geofences.isNotEmpty()) {
                geofencingClientMutex.withLock {
                    geofencingClient.addGeofences(
                        buildGeofenceRequest(geofences.map { buildGeofence(it) }),
                        geofencePendingIntent
                    ).await()
                }
            }

            // Store writes follow the client add, so a failed add leaves the stored addresses
            // unchanged.
            updatedGeofences.forEach {
                geofenceDataSource.write(uid, it)
                Timber.tag("GeofenceLog").d("Updated address for Geofence with Id=${it.locationId}")
            }

            invalidGeofences.forEach { locationId ->
                geofenceDataSource.remove(uid, locationId)
                Timber.tag("GeofenceLog").d("Unverified address - removed Geofence with Id=$locationId")
            }

            Timber.tag("GeofenceLog").d("Reinitialized all geofences")
        } catch (cause: CancellationException) {
            // A Koin restart (sign-out, demo mode) cancels a run that still waits for the account
            throw cause
        } catch (cause: Exception) {
            Timber.tag("GeofenceLog").e(cause, "Failed to reinitialize geofences")
            throw GeofenceException.ReinitializeFailed(cause)
        }
    }

    private suspend fun verifyGeofenceAddress(
        geofenceData: GeofenceData,
        locationDetails: Map<String, LocationInfo>,
    ): GeofenceAddressVerificationResult {
        // A fence with no matching location details, or with a null address, is kept as Same
        // rather than treated as invalid.
        val address = locationDetails[geofenceData.locationId]?.address ?: return GeofenceAddressVerificationResult.Same

        // Example: stored "1 Main St" and details "2 Main St" lead to geocoding. A coordinate
        // gives Changed with the new address, lat and lng. A null coordinate or a thrown error
        // gives Invalid, and the fence is then removed from the store.
        return if (address != geofenceData.locationAddress) {
            try {
                val coordinate = geocodingRepository.getCoordinates(address)
                    ?: throw IllegalStateException("No coordinates found")

                GeofenceAddressVerificationResult.Changed(
                    geofenceData.copy(
                        locationAddress = address,
                        latitude = coordinate.lat,
                        longitude = coordinate.lng
                    )
                )
            } catch (cause: Exception) {
                Timber.tag("GeofenceLog").e(cause, "Failed to verify geofence address with locationId=${geofenceData.locationId}")
                GeofenceAddressVerificationResult.Invalid
            }
        } else {
            GeofenceAddressVerificationResult.Same
        }
    }

    /**
     * The outcome of one address check, which chooses the bucket in reinitializeGeofences.
     */
    private sealed class GeofenceAddressVerificationResult {
        data object Same : GeofenceAddressVerificationResult()
        data object Invalid : GeofenceAddressVerificationResult()
        data class Changed(val updatedGeofence: GeofenceData) : GeofenceAddressVerificationResult()
    }

    /**
     * The request id is the locationId, which removeGeofences matches on. The region is a 100
     * metre circle that never expires. The transition mask is ENTER, EXIT, both or 0, depending on
     * the two flags.
     */
    private fun buildGeofence(geofenceData: GeofenceData) =
        Geofence
            .Builder()
            .setRequestId(geofenceData.locationId)
            .setCircularRegion(
                geofenceData.latitude,
                geofenceData.longitude,
                100f
            )
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(
                (if (geofenceData.arrivalEnabled) Geofence.GEOFENCE_TRANSITION_ENTER else 0) or
                        (if (geofenceData.leavingEnabled) Geofence.GEOFENCE_TRANSITION_EXIT else 0)
            )
            .build()

    /**
     * All fences go into one request.
     */
    private fun buildGeofenceRequest(geofences: List<Geofence>) =
        GeofencingRequest.Builder().apply {
            addGeofences(geofences)
            // An initial trigger of 0 sets no initial trigger flags, so adding a fence the device
            // is already inside does not fire an ENTER event.
            setInitialTrigger(0)
        }.build()
}

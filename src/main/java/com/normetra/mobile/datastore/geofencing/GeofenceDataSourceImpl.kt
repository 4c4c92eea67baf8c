/*
 * Stores each user's geofence list in a protobuf DataStore file and converts between the stored
 * protobuf messages and the domain GeofenceData and LocationAddress values. Each uid gets its own
 * DataStore, created on first use and cached for the life of this object, and every read and
 * update for that uid goes through it. read turns stored entries into domain objects as a flow.
 * write, remove and clear each perform a read-modify-write inside updateData, matching entries by
 * locationId. Country values map both ways, and unrecognized stored values read back as US.
 */
package com.normetra.mobile.datastore.geofencing

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import com.normetra.mobile.datastore.DataStoreFileProvider
import com.normetra.mobile.datastore.PbGeofence
import com.normetra.mobile.datastore.PbGeofences
import com.normetra.mobile.datastore.PbLocationAddress
import com.normetra.mobile.datastore.PbSsCountry
import com.normetra.mobile.datastore.copy
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import timber.log.Timber

class GeofenceDataSourceImpl(
    private val dataStoreFileProvider: DataStoreFileProvider,
    private val scope: CoroutineScope,
) : GeofenceDataSource {

    /**
     * Holds one DataStore per uid so repeated calls reuse the same instance for a given file
     * instead of opening the file again.
     */
    private val dataStores: MutableMap<String, DataStore<PbGeofences>> = mutableMapOf()

    /**
     * Synchronized so two concurrent callers for the same uid cannot both miss the map and create
     * two DataStores over one file.
     */
    @Synchronized
    private fun dataStoreForUid(uid: String) =
        dataStores.getOrPut(uid) {
            DataStoreFactory.create(
                serializer = GeofencesSerializer,
                scope = scope,
                produceFile = {
                    dataStoreFileProvider.createForUid(uid)
                }
            )
        }

    /**
     * Emits the whole converted list again each time the stored data changes.
     */
    override fun read(uid: String): Flow<List<GeofenceData>> =
        dataStoreForUid(uid).data
            .map { pbGeofences ->
                pbGeofences.geofencesList.map { toDomain(it) }
            }
            .catch {
                // After an error the flow emits one empty list and then completes, so collectors
                // get no further updates from it.
                Timber.d(it, "Error reading geofences")
                emit(emptyList())
            }

    override suspend fun write(
        uid: String,
        geofenceData: GeofenceData
    ) {
        val pbGeofence = toProto(geofenceData)
        // Replaces the first entry with a matching locationId in place, otherwise appends it; for
        // stored [A, B], writing a new B gives [A, B'], and writing C gives [A, B, C].
        dataStoreForUid(uid).updateData { pbGeofences ->
            val index = pbGeofences.geofencesList.indexOfFirst { it.locationId == geofenceData.locationId }

            pbGeofences.copy {
                if (index >= 0) {
                    geofences[index] = pbGeofence
                } else {
                    geofences.add(pbGeofence)
                }
            }
        }
    }

    override suspend fun remove(
        uid: String,
        locationId: String
    ) {
        dataStoreForUid(uid).updateData { pbGeofences ->
            val existingGeofence = pbGeofences.geofencesList.firstOrNull { it.locationId == locationId }

            if (existingGeofence != null) {
                // List minus removes only the first element equal to the match, so any later
                // duplicates stay.
                val updatedList = pbGeofences.geofencesList - existingGeofence
                pbGeofences.copy {
                    geofences.clear()
                    geofences.addAll(updatedList)
                }
            } else {
                // Returning the unchanged data leaves the stored list as it was.
                Timber.w("Could not find geofence $locationId to remove")
                pbGeofences
            }
        }
    }

    override suspend fun clear(uid: String) {
        dataStoreForUid(uid).updateData { pbGeofences ->
            pbGeofences.copy {
                geofences.clear()
            }
        }
    }

    private fun toDomain(pbGeofence: PbGeofence) = GeofenceData(
        pbGeofence.locationId,
        toDomain(pbGeofence.locationAddress),
        pbGeofence.latitude,
        pbGeofence.longitude,
        pbGeofence.arrivalEnabled,
        pbGeofence.leavingEnabled,
    )

    private fun toDomain(pbLocationAddress: PbLocationAddress) =
        LocationAddress(
            pbLocationAddress.street1,
            pbLocationAddress.street2,
            pbLocationAddress.crossStreet,
            pbLocationAddress.city,
            pbLocationAddress.county,
            if (pbLocationAddress.hasState()) pbLocationAddress.state else null,
            pbLocationAddress.zip,
            toDomain(pbLocationAddress.country),
            pbLocationAddress.locationOffset
        )

    private fun toDomain(pbSsCountry: PbSsCountry) =
        when (pbSsCountry) {
            PbSsCountry.US -> SsCountry.US
            PbSsCountry.GB -> SsCountry.GB
            // UNRECOGNIZED covers stored enum numbers this PbSsCountry does not define, and these
            // fall back to US.
            PbSsCountry.UNRECOGNIZED -> SsCountry.US
        }

    private fun toProto(geofenceData: GeofenceData) =
        PbGeofence.newBuilder()
            .setLocationId(geofenceData.locationId)
            .setLocationAddress(toProto(geofenceData.locationAddress))
            .setLatitude(geofenceData.latitude)
            .setLongitude(geofenceData.longitude)
            .setArrivalEnabled(geofenceData.arrivalEnabled)
            .setLeavingEnabled(geofenceData.leavingEnabled)
            .build()

    private fun toProto(locationAddress: LocationAddress) =
        PbLocationAddress.newBuilder()
            .setStreet1(locationAddress.street1)
            .setStreet2(locationAddress.street2)
            .setCrossStreet(locationAddress.crossStreet)
            .setCity(locationAddress.city)
            .setCounty(locationAddress.county)
            .apply {
                locationAddress.state?.let { setState(it) }
            }
            .setZip(locationAddress.zip)
            .setCountry(toProto(locationAddress.country))
            .setLocationOffset(locationAddress.locationOffset)
            .build()

    /**
     * This when must cover every SsCountry constant, so adding a new country fails to compile
     * until it is mapped here.
     */
    private fun toProto(ssCountry: SsCountry) =
        when (ssCountry) {
            SsCountry.US -> PbSsCountry.US
            SsCountry.GB -> PbSsCountry.GB
        }
}

/*
 * Stores LocationDetails objects as Gson JSON strings inside one protobuf message held in a
 * DataStore, with one entry per location id. Reads map the DataStore data flow, look up entries by
 * id and parse their JSON. An entry that fails to parse is dropped, and a failing stream emits a
 * fallback value instead of throwing. Writes and removals run inside updateData, so each one
 * replaces the whole message in a single transform. The DataStore is built lazily on first use and
 * encrypts only when both keyStore and keyAlias are given.
 */
package com.normetra.mobile.datastore.location

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.normetra.mobile.datastore.Crypto
import com.normetra.mobile.datastore.PbLocationsDetails
import com.normetra.mobile.datastore.copy
import com.normetra.mobile.datastore.pbLocationDetails
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import java.io.File
import java.security.KeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import timber.log.Timber

class LocationDetailsDataSourceImpl(
    private val dataStoreFileProvider: () -> File,
    internal val gson: Gson,
    private val scope: CoroutineScope,
    private val keyStore: KeyStore? = null,
    private val keyAlias: String? = null
) : LocationDetailsDataSource {

    /**
     * Because of lazy, the file provider and serializer choice run only on the first call to read,
     * readAll, write or remove.
     */
    private val dataStore: DataStore<PbLocationsDetails> by lazy {
        // If only one of keyStore or keyAlias is set, the plain serializer is used and nothing is
        // encrypted.
        val serializer: Serializer<PbLocationsDetails> = if (keyStore != null && keyAlias != null) {
            EncryptedLocationDetailsSerializer(Crypto(keyStore, keyAlias))
        } else {
            LocationDetailsSerializer()
        }

        DataStoreFactory.create(
            serializer = serializer,
            scope = scope,
            produceFile = dataStoreFileProvider
        )
    }

    override fun read(locationId: String): Flow<LocationDetails?> {
        return dataStore.data.map {
            // The first matching entry wins; write replaces entries in place, so each id normally
            // has at most one entry.
            val locationDetails = it.locationDetailsList.find { locationDetails ->
                locationDetails.locationId == locationId
            }

            if (locationDetails != null) {
                try {
                    gson.fromJson(locationDetails.json, LocationDetails::class.java)
                } catch (er: JsonParseException) {
                    // A corrupt entry gives null for this emission only, and later updates to the
                    // store are still mapped.
                    Timber.e(er, "Could not parse locationDetails JSON: ${locationDetails.json}")
                    null
                }
            } else {
                null
            }
        }.catch { error ->
            Timber.d(error, "Error reading location details")
            // Catch sits after map, so store read failures land here too; after the fallback is
            // emitted the flow completes.
            emit(null)
        }
    }

    override fun readAll(): Flow<List<LocationDetails>> {
        return dataStore.data.map { locationsDetails ->
            locationsDetails.locationDetailsList.mapNotNull { locationDetails ->
                try {
                    // Entries with bad JSON are skipped, so the list can be shorter than what is
                    // stored.
                    gson.fromJson(locationDetails.json, LocationDetails::class.java)
                } catch (er: JsonParseException) {
                    Timber.e(er, "Could not parse locationDetails JSON: ${locationDetails.json}")
                    null
                }
            }
        }.catch { error ->
            Timber.d(error, "Error reading location details")
            emit(emptyList())
        }
    }

    override suspend fun write(locationDetails: LocationDetails) {
        val pbLocationDetails = pbLocationDetails {
            locationId = locationDetails.location.locationId
            json = gson.toJson(locationDetails)
        }

        dataStore.updateData { locationsDetails ->
            val index =
                locationsDetails.locationDetailsList.indexOfFirst { it.locationId == locationDetails.location.locationId }

            // Replace the stored entry for this location, or append a new one
            locationsDetails.copy {
                if (index >= 0) {
                    // With stored ids [A, B], writing B replaces index 1 and keeps the order;
                    // writing C appends and gives [A, B, C].
                    this.locationDetails[index] = pbLocationDetails
                } else {
                    this.locationDetails += pbLocationDetails
                }
            }
        }
    }

    override suspend fun remove(locationId: String) {
        dataStore.updateData { locationsDetails ->
            val locationDetailToRemove =
                locationsDetails.locationDetailsList.find { it.locationId == locationId }

            if (locationDetailToRemove != null) {
                val newList = locationsDetails.locationDetailsList.toMutableList()
                // Removes only the first entry equal to the match.
                newList.remove(locationDetailToRemove)

                locationsDetails.copy {
                    locationDetails.clear()
                    locationDetails.addAll(newList)
                }
            } else {
                Timber.w("Could not find locationDetails $locationId to remove")
                // Returns the unchanged message, so the stored data stays as it was.
                locationsDetails
            }
        }
    }
}

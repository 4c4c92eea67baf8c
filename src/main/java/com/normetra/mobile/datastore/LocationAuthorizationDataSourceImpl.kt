/*
 * Keeps every location's grantee profiles in one shared list stored through DataStore, and gives
 * per-location views and replacements of it. read filters that list by location id and turns read
 * errors into an empty list. replace rewrites the stored list, keeping entries for other
 * locations. Conversion to and from the file goes through LocationAuthorizationsSerializer.
 */
package com.normetra.mobile.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * Android implementation of [LocationAuthorizationsDataSource] that uses [DataStore] to store
 * the cached [StandardGranteeProfile]s data.
 */
internal class LocationAuthorizationDataSourceImpl(
  private val dataStoreFileProvider: () -> File,
  private val gson: Gson,
  private val scope: CoroutineScope,
) : LocationAuthorizationsDataSource {

  // Created lazily, so the file provider is only invoked on first access.
  private val dataStore: DataStore<List<StandardGranteeProfile>> by lazy {
    DataStoreFactory.create(
      serializer = LocationAuthorizationsSerializer(gson),
      scope = scope,
      produceFile = dataStoreFileProvider)
  }

  override fun read(locationId: String): Flow<List<StandardGranteeProfile>> {
    return dataStore.data
      .map { authorizations -> authorizations.filter { it.locationId == locationId } }
      .catch { e ->
        Timber.d(e, "Error reading location authorizations")
        // After catch emits this single empty list, the flow completes, so collectors get no
        // further updates. This covers a CorruptionException thrown by the serializer.
        emit(emptyList())
      }
  }

  override suspend fun replace(
    locationId: String,
    authorizations: List<StandardGranteeProfile>
  ) {

    // For example, stored [A(loc1), B(loc2)] replaced for loc1 with [C] gives [B, C]. An empty
    // list only removes loc1's entries, and new entries always go last.
    dataStore.updateData { stored ->
      stored.filter { it.locationId != locationId } +
        authorizations
    }
  }
}

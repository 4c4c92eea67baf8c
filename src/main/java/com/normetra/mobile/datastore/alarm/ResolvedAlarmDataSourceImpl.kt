/*
 * Keeps the latest resolved alarm ID per location in a Preferences DataStore, with the location ID
 * itself as the string key. A write replaces any earlier value for that location, and a read maps
 * the store's data flow to that key, so collectors see later changes.
 */
package com.normetra.mobile.datastore.alarm

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

import timber.log.Timber

// One preferences file holds the latest resolved alarm ID of every location.
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "resolved_alarms")

class ResolvedAlarmDataSourceImpl(
    private val context: Context
): ResolvedAlarmDataSource {

    override suspend fun setResolvedAlarmId(locationId: String, alarmId: String) {
        val key = stringPreferencesKey(locationId)

        context.dataStore.edit { preferences ->
            preferences[key] = alarmId
        }
    }

    override suspend fun getLatestResolvedAlarmId(locationId: String): Flow<String?> {
        val key = stringPreferencesKey(locationId)

        return context.dataStore.data
            .map { preferences ->
                preferences[key]
            }.catch { exception ->
                Timber.e(exception, "Error reading resolved alarm ID for location: $locationId")
                // A failed read is logged and turned into null, which looks the same as a location
                // with no stored ID, and the flow then completes.
                emit(null)
            }
    }
}

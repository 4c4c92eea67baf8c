/*
 * Builds a Preferences DataStore for one country, stored in a file named by country.dbName(), and
 * runs DataStoreInit on it before returning it. Each call creates a new store object.
 */
package com.normetra.mobile.contentful.strings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal class DataStoreForCountry(
    private val scopeRef: Ref.ObjectRef<CoroutineScope>,
    private val impl: ContentfulStringCatalogImpl,
) {

    suspend operator fun invoke(country: SsCountry): DataStore<Preferences> {
        // The shared scope must be set in the ref before any call, because a null element throws
        // here.
        val scope = scopeRef.element!!
        return PreferenceDataStoreFactory.create(scope = scope, produceFile = {
            impl.appContext.preferencesDataStoreFile(
                name = country.dbName()
            )
        }).also { dataStore ->
            withContext(impl.ioDispatcher) {
                // Initialization runs on impl.ioDispatcher and finishes before the caller receives
                // the store.
                DataStoreInit(impl, dataStore, country)()
            }
        }
    }
}

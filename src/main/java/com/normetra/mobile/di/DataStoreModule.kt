/*
 * Registers a Koin module that builds the app's persisted data sources, each a singleton bound to
 * its interface. All of them except ResolvedAlarmDataSource share one IO coroutine scope, which is
 * cancelled when Koin closes it. File-backed sources receive a lambda instead of a File, so the
 * named File singleton is only resolved when the source first calls it. The location, PCS service
 * and user account sources also share one AndroidKeyStore instance, each under its own alias.
 * Every named File singleton deletes its file when Koin closes it.
 */
package com.normetra.mobile.di

import android.content.Context
import com.google.gson.Gson
import com.normetra.mobile.datastore.AndroidDataStoreFileProvider
import com.normetra.mobile.datastore.DataStoreFileProvider
import com.normetra.mobile.datastore.DevicesDataSource
import com.normetra.mobile.datastore.DevicesDataSourceImpl
import com.normetra.mobile.datastore.LocationAuthorizationDataSourceImpl
import com.normetra.mobile.datastore.LocationAuthorizationsDataSource
import com.normetra.mobile.datastore.alarm.ResolvedAlarmDataSource
import com.normetra.mobile.datastore.alarm.ResolvedAlarmDataSourceImpl
import com.normetra.mobile.datastore.geofencing.GeofenceDataSource
import com.normetra.mobile.datastore.geofencing.GeofenceDataSourceImpl
import com.normetra.mobile.datastore.location.LocationDetailsDataSource
import com.normetra.mobile.datastore.location.LocationDetailsDataSourceImpl
import com.normetra.mobile.datastore.outdoor_monitoring.PcsServiceDataSource
import com.normetra.mobile.datastore.outdoor_monitoring.PcsServiceDataSourceImpl
import com.normetra.mobile.datastore.user_account.UserAccountDataSource
import com.normetra.mobile.datastore.user_account.UserAccountDataSourceImpl
import com.normetra.mobile.network.YODA_GSON
import com.normetra.mobile.network.LOCATION_AUTHORIZATION_GSON
import com.normetra.mobile.network.YODA_JSON
import java.io.File
import java.security.KeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.dsl.onClose

/**
 * Qualifiers are needed because several singletons share a type, such as four File singletons and
 * the scope, and an unqualified get() could not tell them apart.
 */
private val DATA_STORE_COROUTINE_SCOPE = named("dataStoreCoroutineScope")
private val DATA_STORE_LOCATIONS_FILE = named("dataStoreLocationsFile")
private val DATA_STORE_LOCATION_AUTHORIZATIONS_FILE = named("dataStoreLocationAuthorizationsFile")
private val DATA_STORE_USER_ACCOUNT_FILE = named("dataStoreUserAccountFile")
private val DATA_STORE_PCS_SERVICE_FILE = named("dataStorePcsServiceFile")

fun dataStoreModule() = module {

    // SupervisorJob keeps one failing child coroutine from cancelling its siblings in the shared
    // scope, and onClose cancels every remaining coroutine when Koin stops.
    single(DATA_STORE_COROUTINE_SCOPE) { CoroutineScope(Dispatchers.IO + SupervisorJob()) } onClose {
        it?.cancel("Koin stopped")
    }

    single<DevicesDataSource> {
        val context: Context = androidContext()
        val dataStoreFileProvider: DataStoreFileProvider =
            AndroidDataStoreFileProvider(context, "%s-devices.pb")
        val coroutineScope: CoroutineScope =
            get(DATA_STORE_COROUTINE_SCOPE)
        DevicesDataSourceImpl(dataStoreFileProvider, coroutineScope)
    }

    single<LocationDetailsDataSource> {
        // Each call of this lambda performs a Koin lookup, which returns the same File singleton
        // every time.
        val file: () -> File = { get(DATA_STORE_LOCATIONS_FILE) }
        val gson: Gson = get(YODA_GSON)
        val coroutineScope: CoroutineScope = get(DATA_STORE_COROUTINE_SCOPE)
        LocationDetailsDataSourceImpl(
            dataStoreFileProvider = file,
            gson = gson,
            scope = coroutineScope,
            keyStore = get(),
            keyAlias = "locations"
        )
    }

    single<PcsServiceDataSource> {
        val file: () -> File = { get(DATA_STORE_PCS_SERVICE_FILE) }
        val coroutineScope: CoroutineScope = get(DATA_STORE_COROUTINE_SCOPE)
        PcsServiceDataSourceImpl(
            dataStoreFileProvider = file,
            scope = coroutineScope,
            keyStore = get(),
            keyAlias = "pcsService",
        )
    }

    single<LocationAuthorizationsDataSource> {
        // Unlike its neighbours, this source receives no key store or alias, only a dedicated Gson
        // instance.
        val file: () -> File = { get(DATA_STORE_LOCATION_AUTHORIZATIONS_FILE) }
        val gson: Gson = get(LOCATION_AUTHORIZATION_GSON)
        val coroutineScope: CoroutineScope = get(DATA_STORE_COROUTINE_SCOPE)
        LocationAuthorizationDataSourceImpl(
            dataStoreFileProvider = file,
            gson = gson,
            scope = coroutineScope
        )
    }

    single<UserAccountDataSource> {
        val file: () -> File = { get(DATA_STORE_USER_ACCOUNT_FILE) }
        // This source is given a kotlinx Json instance, where the others are given Gson.
        val json: Json = get(YODA_JSON)
        val coroutineScope: CoroutineScope = get(DATA_STORE_COROUTINE_SCOPE)
        UserAccountDataSourceImpl(
            userAccountFile = file,
            json = json,
            coroutineScope = coroutineScope,
            keyStore = get(),
            alias = "userAccount"
        )
    }

    single<GeofenceDataSource> {
        val context: Context = androidContext()
        val dataStoreFileProvider: DataStoreFileProvider =
            AndroidDataStoreFileProvider(context, "%s-geofences.pb")
        val coroutineScope: CoroutineScope =
            get(DATA_STORE_COROUTINE_SCOPE)
        GeofenceDataSourceImpl(dataStoreFileProvider, coroutineScope)
    }

    // Needs only the Android context, with no shared scope or file lambda.
    single<ResolvedAlarmDataSource> { ResolvedAlarmDataSourceImpl(androidContext()) }

    single(createdAtStart = false) {
        // An AndroidKeyStore must be loaded before use, and load(null) does this because that
        // store takes no stream or password; otherwise its operations throw KeyStoreException.
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    }

    // The path is relative to the app's private filesDir, and createdAtStart = false defers
    // building the File until a data source first asks for it.
    single(DATA_STORE_LOCATIONS_FILE, createdAtStart = false) {
        File(androidContext().filesDir, "datastore/locations")
    } onClose {
        // File.delete() returns false rather than throwing when the file is missing or cannot be
        // removed, so a failed deletion goes unnoticed here.
        it?.delete()
    }

    single(DATA_STORE_LOCATION_AUTHORIZATIONS_FILE, createdAtStart = false) {
        File(androidContext().filesDir, "datastore/location-authorizations.json")
    } onClose {
        it?.delete()
    }

    single(DATA_STORE_USER_ACCOUNT_FILE, createdAtStart = false) {
        File(androidContext().filesDir, "datastore/user-account.json")
    } onClose {
        it?.delete()
    }

    single(DATA_STORE_PCS_SERVICE_FILE, createdAtStart = false) {
        // This file sits in its own pcs subdirectory under datastore.
        File(androidContext().filesDir, "datastore/pcs/service.pb")
    } onClose {
        it?.delete()
    }

}

package com.normetra.mobile.di

import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

private const val GEOFENCE_PERMISSION_DATASTORE = "geofence_permission_datastore"
const val LOCATION_SCOPE_ID = "location-scope-id"

// Qualifiers
val SYNCHRONOUS: Qualifier = named("synchronous")
/**
 * Koin matches qualifiers by their string, so changing any of these values breaks every lookup
 * that uses the same constant.
 */
val PUSH_NOTIFICATION_PREFS: Qualifier = named("push notification prefs")
val USER_ACTIONS_PREFS: Qualifier = named("user action prefs")
val REMOTE_CONFIG_OVERRIDE_PREFS: Qualifier = named("remote config override prefs")
val PERSISTENT_DATA_PREFS: Qualifier = named("persistent data prefs")
val ACTIVATE_2G_MODULE_PREFS: Qualifier = named("activate 2g module prefs")
val MISC_PREFS: Qualifier = named("misc prefs")
val SECURED_PREFS: Qualifier = named("secured prefs")
val TOKENS_PREFS: Qualifier = named("tokens prefs")
val DEBUG_PREFS: Qualifier = named("debug prefs")
/**
 * Typed as StringQualifier rather than Qualifier so callers can read its string value.
 */
val LOCATION_SCOPE: StringQualifier = named("location-scope")
val CURRENT_LOCATION_ID: Qualifier = named("current-location-id")
val BASE_STATION_NETWORK_WIFI_SETUP: StringQualifier = named("base-station-wifi-setup-over-network")

/**
 * Each call builds a new Module instance rather than returning a shared one.
 */
fun repositoriesModule(): Module = module { declareRepositories() }

/*
 * Opens a Koin scope under the connect-scope qualifier by default and links the given source to
 * it, so definitions in that scope can fetch it.
 */
package com.normetra.mobile.features.wifi_setup

import com.normetra.mobile.di.WIFI_CONNECT_SCOPE
import com.normetra.mobile.di.WiFiConnectSource
import org.koin.core.Koin
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Koin throws if scopeID is already open, so each flow instance needs its own ID.
 */
internal fun Koin.createWifiConnectFeatureScope(
    scopeID: String,
    source: WiFiConnectSource,
    qualifier: Qualifier = WIFI_CONNECT_SCOPE,
): Scope = createScope(scopeID, qualifier = qualifier, source = source)

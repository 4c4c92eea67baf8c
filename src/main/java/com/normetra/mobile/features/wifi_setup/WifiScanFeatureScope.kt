/*
 * Opens a Koin scope under the scan-scope qualifier by default and attaches the scan source for
 * scoped definitions.
 */
package com.normetra.mobile.features.wifi_setup

import com.normetra.mobile.di.WIFI_SCAN_SCOPE
import com.normetra.mobile.di.WifiScanSource
import org.koin.core.Koin
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Reusing an open scopeID makes Koin throw.
 */
internal fun Koin.createWifiScanFeatureScope(
    scopeID: String,
    source: WifiScanSource,
    qualifier: Qualifier = WIFI_SCAN_SCOPE,
): Scope = createScope(scopeID, qualifier = qualifier, source = source)

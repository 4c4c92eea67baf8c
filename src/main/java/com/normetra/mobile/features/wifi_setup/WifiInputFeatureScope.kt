/*
 * Opens a Koin scope under the input-scope qualifier unless another is passed, with the given
 * source attached to it.
 */
package com.normetra.mobile.features.wifi_setup

import com.normetra.mobile.di.WIFI_INPUT_SCOPE
import com.normetra.mobile.di.WiFiInputSource
import org.koin.core.Koin
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Koin rejects a scopeID that is already open, so callers must pass a fresh ID.
 */
internal fun Koin.createWifiInputFeatureScope(
    scopeID: String,
    source: WiFiInputSource,
    qualifier: Qualifier = WIFI_INPUT_SCOPE,
): Scope = createScope(scopeID, qualifier = qualifier, source = source)

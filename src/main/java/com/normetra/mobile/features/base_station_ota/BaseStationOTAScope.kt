/*
 * Creates a Koin scope for one OTA install, keyed by the caller's id and carrying the install
 * source as its source value. It then creates a new scope qualified by the Contentful service type
 * and links it to the install scope with linkToWithLifecycle.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.features.base_station_ota

import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.core.extensions.linkToWithLifecycle
import com.normetra.mobile.di.OTAInstallSource
import com.normetra.mobile.di.OTA_INSTALL_SCOPE
import org.koin.core.Koin
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeID
import org.koin.mp.KoinPlatformTools
import org.koin.mp.generateId

fun Koin.createBaseStationOtaScope(scopeID: ScopeID, source: OTAInstallSource): Scope {
    val scope = createScope(scopeID, OTA_INSTALL_SCOPE, source)

    scope.linkToWithLifecycle(
        createScope(
            KoinPlatformTools.generateId(),
            TypeQualifier(SSContentfulService::class),
            null
        )
    )

    return scope
}

/*
 * Rebuilds the Koin scope that holds network services for a chosen API environment.
 * reloadNetworkScope closes any existing scope and stores each service URL as a Koin property. It
 * then opens a fresh scope under the same id, which getNetworkScope later looks up.
 */
package com.normetra.mobile.di

import com.normetra.mobile.network.NETWORK_SCOPE
import com.normetra.mobile.utils.ApiEnvironment
import org.koin.core.Koin
import org.koin.core.scope.Scope

internal fun Koin.reloadNetworkScope(apiEnvironment: ApiEnvironment): Scope {
    // Closing drops instances built for the previous environment and frees the id for createScope.
    // On a first call there is no scope, so this step is skipped.
    getScopeOrNull("network-scope-id")?.close()

    // These URLs get the "v1/" path through newBuilder; the !! throws if newBuilder returns null.
    setProperty("yoda-service-url", apiEnvironment.yoda.newBuilder("v1/")!!.build())
    setProperty("app-hub-service-url", apiEnvironment.appHub)
    setProperty(
        "mediator-service-url",
        apiEnvironment.mediator.newBuilder("v1/")!!.build()
    )
    setProperty(
        "telegram-service-url",
        apiEnvironment.telegram.newBuilder("v1/")!!.build()
    )
    setProperty(
        "address-validation-url",
        apiEnvironment.addressValidation.newBuilder("v1/")!!.build()
    )
    setProperty(
        "location-authorizations-service-url",
        apiEnvironment.locationAuthorizations.newBuilder("v1/")!!.build()
    )
    // The remaining services are stored exactly as the environment gives them, without the "v1/"
    // path.
    setProperty("beta-hub-service-url", apiEnvironment.betaHub)
    setProperty("pcs-service-url", apiEnvironment.pcs)
    setProperty("app-communication-service-url", apiEnvironment.appComm)
    setProperty("lumen-service-url", apiEnvironment.lumen)
    setProperty("gateway-service-url", apiEnvironment.gateway)
    setProperty("sensors-service-url", apiEnvironment.devices)

    // The properties are set before this call, so the new scope's definitions read the new
    // environment's URLs.
    return createScope("network-scope-id", NETWORK_SCOPE, null)
}

/**
 * The scope that reloadNetworkScope created, for definitions that need the services of the current
 * API environment.
 */
fun Scope.getNetworkScope(): Scope = getKoin().getScope("network-scope-id")

/*
 * Declares what one backend environment supplies: a root HttpUrl per service, plus string settings
 * for the socket link, Auth0 domain and client ID, and the OTEL prefix.
 */
package com.normetra.mobile.utils

import okhttp3.HttpUrl

interface ApiEnvironment {
    val addressValidation: HttpUrl
    val appHub: HttpUrl
    val devices: HttpUrl
    val front: HttpUrl
    val mediator: HttpUrl
    val webApp: HttpUrl
    val lumen: HttpUrl
    val pcs: HttpUrl
    val tep: HttpUrl
    val janusApp: HttpUrl
    val appComm: HttpUrl
    val betaHub: HttpUrl
    val yoda: HttpUrl
    val mfa: HttpUrl
    val locationAuthorizations: HttpUrl
    val gateway: HttpUrl

    // misc endpoints
    val socketLink: String

    // Auth0
    val auth0Domain: String
    val auth0ClientID: String

    // Telegram
    val telegram: HttpUrl

    // OTEL
    val otelPrefix: String
}

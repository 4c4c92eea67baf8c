/*
 * Three fixed sets of backend endpoints, one object per environment, each implementing every
 * member of ApiEnvironment. Callers choose one object and read its values. No state is shared and
 * nothing changes after creation. Each URL literal is parsed by OkHttp's toHttpUrl when its object
 * is first initialized. A malformed literal therefore throws IllegalArgumentException on the first
 * access to that object, not later when a request is made. Adding a member to ApiEnvironment means
 * writing a matching override in all three objects.
 */
package com.normetra.mobile.utils

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The endpoint sets of the three backend environments. Hosts are those of APIEnvironmentUtility
 * (PRD) and ChangeApiActivity (QA, STG); services that those tables do not name follow the app-hub host
 * pattern. All are placeholders: a debug build points them elsewhere through
 * DebugEnvironmentRepository's stored overrides.
 */
object PrdApiEnvironment : ApiEnvironment {
    /**
     * Each HttpUrl field is a base URL with no path. Callers or Retrofit append service paths to
     * it.
     */
    override val yoda: HttpUrl = "https://api.securehome.example".toHttpUrl()
    override val appHub: HttpUrl = "https://app-hub.prd.aser.securehome.example".toHttpUrl()
    override val mediator: HttpUrl = "https://mediator.prd.cam.securehome.example".toHttpUrl()
    /**
     * This service's host sits directly under the environment domain, outside the aser subdomain
     * that most services here share.
     */
    override val tep: HttpUrl = "https://media.securehome.example".toHttpUrl()
    override val telegram: HttpUrl = "https://telegram.prd.aser.securehome.example".toHttpUrl()
    override val betaHub: HttpUrl = "https://beta-hub.prd.aser.securehome.example".toHttpUrl()
    override val addressValidation: HttpUrl = "https://address-validation.prd.aser.securehome.example".toHttpUrl()
    override val locationAuthorizations: HttpUrl = "https://location-authorizations.prd.aser.securehome.example".toHttpUrl()
    override val pcs: HttpUrl = "https://pcs.prd.aser.securehome.example".toHttpUrl()
    override val appComm: HttpUrl = "https://app-comm.prd.aser.securehome.example".toHttpUrl()
    override val lumen: HttpUrl = "https://lumen.prd.aser.securehome.example".toHttpUrl()
    override val gateway: HttpUrl = "https://gateway.prd.aser.securehome.example".toHttpUrl()
    override val devices: HttpUrl = "https://devices.prd.aser.securehome.example".toHttpUrl()
    override val webApp: HttpUrl = "https://webapp.securehome.example".toHttpUrl()
    override val janusApp: HttpUrl = "https://activation.prd.webapps.securehome.example".toHttpUrl()
    /**
     * This is the bare site root for the environment, with no service prefix on the host.
     */
    override val front: HttpUrl = "https://securehome.example".toHttpUrl()
    override val mfa: HttpUrl = "https://mfa.securehome.example".toHttpUrl()
    override val otelPrefix: String = ""
    override val socketLink: String = "wss://socketlink.prd.aser.securehome.example"
    override val auth0ClientID: String = "YOUR_AUTH0_CLIENT_ID"
    /**
     * The auth domain is a host name with no scheme, so it is kept as a String rather than parsed.
     */
    override val auth0Domain: String = "auth.securehome.example"
}

/**
 * This object follows the same layout as PrdApiEnvironment, with stg inserted into each host.
 */
object StgApiEnvironment : ApiEnvironment {
    override val yoda: HttpUrl = "https://api.stg.acme-alarm.example".toHttpUrl()
    override val appHub: HttpUrl = "https://app-hub.stg.aser.acme-alarm.example".toHttpUrl()
    override val mediator: HttpUrl = "https://mediator.stg.cam.acme-alarm.example".toHttpUrl()
    override val tep: HttpUrl = "https://media.stg.acme-alarm.example".toHttpUrl()
    override val telegram: HttpUrl = "https://telegram.stg.aser.acme-alarm.example".toHttpUrl()
    override val betaHub: HttpUrl = "https://beta-hub.stg.aser.acme-alarm.example".toHttpUrl()
    override val addressValidation: HttpUrl = "https://address-validation.stg.aser.acme-alarm.example".toHttpUrl()
    override val locationAuthorizations: HttpUrl = "https://location-authorizations.stg.aser.acme-alarm.example".toHttpUrl()
    override val pcs: HttpUrl = "https://pcs.stg.aser.acme-alarm.example".toHttpUrl()
    override val appComm: HttpUrl = "https://app-comm.stg.aser.acme-alarm.example".toHttpUrl()
    override val lumen: HttpUrl = "https://lumen.stg.aser.acme-alarm.example".toHttpUrl()
    override val gateway: HttpUrl = "https://gateway.stg.aser.acme-alarm.example".toHttpUrl()
    override val devices: HttpUrl = "https://devices.stg.aser.acme-alarm.example".toHttpUrl()
    /**
     * The web app host here does not follow the service-name pattern used by the other STG URLs.
     */
    override val webApp: HttpUrl = "https://webapp-prd-api.stg.acme-alarm.example".toHttpUrl()
    override val janusApp: HttpUrl = "https://activation.stg.webapps.acme-alarm.example".toHttpUrl()
    override val front: HttpUrl = "https://stg.acme-alarm.example".toHttpUrl()
    override val mfa: HttpUrl = "https://mfa.stg.acme-alarm.example".toHttpUrl()
    /**
     * The telemetry prefix is the environment's short name, as it is in QaApiEnvironment.
     */
    override val otelPrefix: String = "stg"
    override val socketLink: String = "wss://socketlink.stg.aser.acme-alarm.example"
    override val auth0ClientID: String = "YOUR_AUTH0_CLIENT_ID"
    override val auth0Domain: String = "stg.auth.acme-alarm.example"
}

/**
 * This object follows the same layout, with qa inserted into each host. Two of its services point
 * to the same host.
 */
object QaApiEnvironment : ApiEnvironment {
    override val yoda: HttpUrl = "https://api.qa.acme-alarm.example".toHttpUrl()
    override val appHub: HttpUrl = "https://app-hub.qa.aser.acme-alarm.example".toHttpUrl()
    override val mediator: HttpUrl = "https://mediator.qa.cam.acme-alarm.example".toHttpUrl()
    override val tep: HttpUrl = "https://media.qa.acme-alarm.example".toHttpUrl()
    override val telegram: HttpUrl = "https://telegram.qa.aser.acme-alarm.example".toHttpUrl()
    override val betaHub: HttpUrl = "https://beta-hub.qa.aser.acme-alarm.example".toHttpUrl()
    override val addressValidation: HttpUrl = "https://address-validation.qa.aser.acme-alarm.example".toHttpUrl()
    override val locationAuthorizations: HttpUrl = "https://location-authorizations.qa.aser.acme-alarm.example".toHttpUrl()
    override val pcs: HttpUrl = "https://pcs.qa.aser.acme-alarm.example".toHttpUrl()
    override val appComm: HttpUrl = "https://app-comm.qa.aser.acme-alarm.example".toHttpUrl()
    override val lumen: HttpUrl = "https://lumen.qa.aser.acme-alarm.example".toHttpUrl()
    override val gateway: HttpUrl = "https://gateway.qa.aser.acme-alarm.example".toHttpUrl()
    override val devices: HttpUrl = "https://devices.qa.aser.acme-alarm.example".toHttpUrl()
    /**
     * The QA web app and mfa fields share this host, so any change to it affects both.
     */
    override val webApp: HttpUrl = "https://bb8.dev.acme-alarm.example".toHttpUrl()
    override val janusApp: HttpUrl = "https://activation.qa.webapps.acme-alarm.example".toHttpUrl()
    override val front: HttpUrl = "https://qa.acme-alarm.example".toHttpUrl()
    override val mfa: HttpUrl = "https://bb8.dev.acme-alarm.example".toHttpUrl()
    override val otelPrefix: String = "qa"
    override val socketLink: String = "wss://socketlink.qa.aser.acme-alarm.example"
    override val auth0ClientID: String = "YOUR_AUTH0_CLIENT_ID"
    override val auth0Domain: String = "qa.auth.acme-alarm.example"
}

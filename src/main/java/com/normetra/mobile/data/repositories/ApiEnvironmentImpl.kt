package com.normetra.mobile.data.repositories

import com.normetra.mobile.utils.ApiEnvironment
import okhttp3.HttpUrl

/**
 * Data class, so equality and copy come from the listed values; two environments with the
 * same URLs and strings compare equal. Endpoints are typed HttpUrl, while otelPrefix, socketLink
 * and the auth0 fields stay plain strings.
 */
internal data class ApiEnvironmentImpl(
    override val yoda: HttpUrl,
    override val appHub: HttpUrl,
    override val mediator: HttpUrl,
    override val tep: HttpUrl,
    override val telegram: HttpUrl,
    override val betaHub: HttpUrl,
    override val addressValidation: HttpUrl,
    override val locationAuthorizations: HttpUrl,
    override val pcs: HttpUrl,
    override val appComm: HttpUrl,
    override val lumen: HttpUrl,
    override val gateway: HttpUrl,
    override val devices: HttpUrl,
    override val webApp: HttpUrl,
    override val janusApp: HttpUrl,
    override val front: HttpUrl,
    override val mfa: HttpUrl,
    override val otelPrefix: String,
    override val socketLink: String,
    override val auth0ClientID: String,
    override val auth0Domain: String,
) : ApiEnvironment

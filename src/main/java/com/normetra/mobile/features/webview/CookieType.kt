/*
 * Closed set of cookie cases; three carry OkHttp URLs to target, while Clear carries none.
 */
package com.normetra.mobile.features.webview

import okhttp3.HttpUrl

sealed interface CookieType {

    data class MfaToken(val url: HttpUrl) : CookieType

    data class Token(val webApp: HttpUrl, val janusApp: HttpUrl) : CookieType

    data class ActivationConfig(val webApp: HttpUrl, val janusApp: HttpUrl) : CookieType

    data object Clear : CookieType
}

package com.normetra.mobile.data.repositories

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Check if the URL is one of our API URLs based on the current environment.
 *
 * @param [urlString] the complete URL string to be checked against all our URLs.
 */
fun EnvironmentRepository.isInternalUrl(urlString: String): Boolean {
    // A string that cannot be parsed as an http or https URL is never internal.
    val url = urlString.toHttpUrlOrNull() ?: return false
    val webApp = apiEnvironment.webApp
    val janusApp = apiEnvironment.janusApp

    // Only scheme and host are compared; the port and path are ignored. For example, an http URL
    // to the webApp host does not match an https webApp.
    return (url.scheme == webApp.scheme && url.host == webApp.host) || (url.scheme == janusApp.scheme && url.host == janusApp.host)
}

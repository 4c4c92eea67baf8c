package com.normetra.mobile.network

import okhttp3.HttpUrl

/**
 * Supplies auth tokens per request URL and reports whether credentials exist.
 */
interface AuthTokenProvider {

    /**
     * This function is used to get a valid auth token.
     *
     * @param url the [HttpUrl] that is requesting the authentication token
     * @return An [AuthTokenResponse]. On success, this returns the auth token. On failure,
     *         this will contain a reason for failure.
     *
     */
    fun getAuthToken(url: HttpUrl, fatal: Boolean = false): AuthTokenResponse

    /**
     * Indicates whether valid credentials are currently present.
     */
    fun hasValidCredentials(): Boolean
    /**
     * May return null when no request id is available.
     */
    fun getRequestId(): String?
}

/*
 * Supplies one fixed token for every request and reports credentials as always valid, with no
 * request ID.
 */
package com.normetra.mobile.network

import okhttp3.HttpUrl

internal class TestAuthTokenProvider(
    private val token: String,
) : AuthTokenProvider {
    /**
     * Ignores both url and fatal, so it never returns a Failure.
     */
    override fun getAuthToken(url: HttpUrl, fatal: Boolean): AuthTokenResponse {
        return AuthTokenResponse.Success(token = token)
    }

    override fun hasValidCredentials(): Boolean {
        return true
    }

    override fun getRequestId(): String? {
        return null
    }
}

package com.normetra.mobile.network.httpclient

import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.AuthTokenResponse
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the bearer token from [authTokenProvider] for the request's URL, and the app's User-Agent
 * when one is given. A call with no token to be had (nobody signed in: the login's app-version and
 * e-mail checks) goes without one.
 */
class AuthInterceptor(
    private val authTokenProvider: AuthTokenProvider,
    private val userAgent: String?,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val response = authTokenProvider.getAuthToken(request.url)
        if (response is AuthTokenResponse.Success) builder.header(AUTHORIZATION, "$BEARER${response.token}")
        if (userAgent != null) builder.header(USER_AGENT, userAgent)
        return chain.proceed(builder.build())
    }

    internal companion object {
        const val AUTHORIZATION = "Authorization"
        const val BEARER = "Bearer "
        const val USER_AGENT = "User-Agent"
    }
}

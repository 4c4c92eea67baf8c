package com.normetra.mobile.network.httpclient

import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.AuthTokenResponse
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the bearer token from [authTokenProvider] for the request's URL, and the app's User-Agent
 * when one is given. A token that can't be had fails the call with an IOException.
 */
class AuthInterceptor(
    private val authTokenProvider: AuthTokenProvider,
    private val userAgent: String?,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = when (val response = authTokenProvider.getAuthToken(request.url)) {
            is AuthTokenResponse.Success -> response.token
            is AuthTokenResponse.Failure -> throw IOException("No auth token for ${request.url.encodedPath}", response.exception)
        }
        val builder = request.newBuilder().header(AUTHORIZATION, "$BEARER$token")
        if (userAgent != null) builder.header(USER_AGENT, userAgent)
        return chain.proceed(builder.build())
    }

    internal companion object {
        const val AUTHORIZATION = "Authorization"
        const val BEARER = "Bearer "
        const val USER_AGENT = "User-Agent"
    }
}

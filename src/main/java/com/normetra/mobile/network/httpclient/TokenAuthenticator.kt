package com.normetra.mobile.network.httpclient

import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.AuthTokenResponse
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 by asking [authTokenProvider] for a token again and retrying once with it. It gives
 * up (null) when the retry was already refused, or when no token can be had.
 */
class TokenAuthenticator(
    private val authTokenProvider: AuthTokenProvider,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        val request = response.request
        return when (val token = authTokenProvider.getAuthToken(request.url, fatal = true)) {
            is AuthTokenResponse.Success -> request.newBuilder()
                .header(AuthInterceptor.AUTHORIZATION, "${AuthInterceptor.BEARER}${token.token}")
                .build()
            is AuthTokenResponse.Failure -> null
        }
    }
}

package com.normetra.mobile.network.httpclient

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the API key as the `key` query parameter, as the Google Maps web services take it. */
class ApiKeyInterceptor(
    private val apiKey: String,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder().setQueryParameter("key", apiKey).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}

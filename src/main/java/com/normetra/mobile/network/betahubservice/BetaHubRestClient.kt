/*
 * Builds the BetaHub REST client. It derives an OkHttp client that attaches auth headers,
 * refreshes tokens and handles empty bodies, then hands it to Retrofit together with a Gson
 * converter and a call adapter, which produces a BetaHubRestService implementation.
 */
package com.normetra.mobile.network.betahubservice

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.network.common.LocalDecodingFailureHandler
import com.normetra.mobile.network.common.typeadapters.ISOInstantTypeAdapter
import com.normetra.mobile.network.httpclient.AuthInterceptor
import com.normetra.mobile.network.httpclient.EmptyBodyInterceptor
import com.normetra.mobile.network.httpclient.TokenAuthenticator
import com.normetra.mobile.network.retrofit.NormetraCallAdapterFactory
import com.normetra.mobile.network.retrofit.gson_converter.GsonConverterFactory
import java.time.Instant
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Only Instant gets a custom adapter here, so other date types use Gson defaults.
 */
fun betaHubGson(): Gson =
    GsonBuilder()
        .registerTypeAdapter(Instant::class.java, ISOInstantTypeAdapter())
        .create()

/**
 * Each call without a handler gets a fresh LocalDecodingFailureHandler.
 */
fun createBetaHubRestClient(
    okHttpClient: OkHttpClient,
    authTokenProvider: AuthTokenProvider,
    url: HttpUrl,
    userAgent: String?,
    logTag: String?,
    decodingFailureHandler: DecodingFailureHandler = LocalDecodingFailureHandler()
): BetaHubRestService {

    // newBuilder leaves the caller's client unchanged while sharing its settings; AuthInterceptor
    // runs before EmptyBodyInterceptor, and the authenticator is consulted by OkHttp on 401
    // responses.
    val client = okHttpClient.newBuilder()
        .addInterceptor(AuthInterceptor(authTokenProvider, userAgent))
        .authenticator(TokenAuthenticator(authTokenProvider))
        .addInterceptor(EmptyBodyInterceptor(logTag))
        .build()

    return Retrofit.Builder()
        .baseUrl(url)
        .addConverterFactory(GsonConverterFactory.create(betaHubGson(), decodingFailureHandler))
        .addCallAdapterFactory(NormetraCallAdapterFactory())
        .client(client)
        .build()
        .create(BetaHubRestService::class.java)
}

/*
 * Sets up the app-hub REST client. A lenient kotlinx Json and a Gson with date, instant, version
 * and camera adapters are both handed to one MultiConverterFactory. An extension decorates an
 * OkHttpClient with token auth. createAppHubRestClient uses the given client as is, so the auth
 * decorators apply only when the caller passes a client built by toAuthenticatedAppHubHttpClient.
 */
package com.normetra.mobile.network.apphubservice

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.apphubservice.responses.Version
import com.normetra.mobile.network.apphubservice.typeadapters.Iso8601DateAdapter
import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.network.common.LocalDecodingFailureHandler
import com.normetra.mobile.network.common.MultiConverterFactory
import com.normetra.mobile.network.common.typeadapters.ISOInstantTypeAdapter
import com.normetra.mobile.network.common.typeadapters.VersionTypeAdapter
import com.normetra.mobile.network.data.typeadapter.registerCameraDataTypeAdapters
import com.normetra.mobile.network.httpclient.AuthInterceptor
import com.normetra.mobile.network.httpclient.EmptyBodyInterceptor
import com.normetra.mobile.network.httpclient.TokenAuthenticator
import com.normetra.mobile.network.retrofit.NormetraCallAdapterFactory
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.time.Instant
import java.time.LocalDateTime

fun appHubJson(): Json {
    return Json {
        // With coerceInputValues, a null for a non-nullable property or an unknown enum name falls
        // back to the property's default instead of failing. ignoreUnknownKeys skips fields the
        // model lacks, and isLenient accepts unquoted keys and strings.
        coerceInputValues = true
        isLenient = true
        ignoreUnknownKeys = true
    }
}

fun appHubGson(): Gson {
    return GsonBuilder()
        .registerTypeAdapter(LocalDateTime::class.java, Iso8601DateAdapter())
        .registerTypeAdapter(Instant::class.java, ISOInstantTypeAdapter())
        .registerTypeAdapter(Version::class.java, VersionTypeAdapter())
        .registerCameraDataTypeAdapters()
        .create()
}

/**
 * Returns an updated [OkHttpClient] with additional decorators {[AuthInterceptor], [TokenAuthenticator] and [EmptyBodyInterceptor]} for http calls with auth token.
 */
fun OkHttpClient.toAuthenticatedAppHubHttpClient(
    authTokenProvider: AuthTokenProvider,
    userAgent: String?,
    logTag: String?
): OkHttpClient = newBuilder()
    .addInterceptor(AuthInterceptor(authTokenProvider, userAgent))
    .authenticator(TokenAuthenticator(authTokenProvider))
    .addInterceptor(EmptyBodyInterceptor(logTag)).build()

fun createAppHubRestClient(
    okHttpClient: OkHttpClient,
    url: HttpUrl,
    decodingFailureHandler: DecodingFailureHandler = LocalDecodingFailureHandler()
): SsAppHubRestService {
    val gson = appHubGson()
    val kotlinx = appHubJson()
    // MultiConverterFactory is the only converter factory, so every conversion Retrofit needs goes
    // through it. NormetraCallAdapterFactory adapts the return types of the SsAppHubRestService
    // methods.
    return Retrofit.Builder()
        .baseUrl(url)
        .addConverterFactory(MultiConverterFactory(gson, kotlinx, decodingFailureHandler))
        .addCallAdapterFactory(NormetraCallAdapterFactory())
        .client(okHttpClient)
        .build()
        .create(SsAppHubRestService::class.java)
}

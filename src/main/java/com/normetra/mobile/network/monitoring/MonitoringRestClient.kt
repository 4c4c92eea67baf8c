/*
 * Builds a client for the monitoring V1Api on top of a caller-supplied OkHttpClient. It derives a
 * new client that adds auth headers, re-authentication through the token provider and handling of
 * empty bodies. It then wires a JSON converter and the project's call adapter into the generated
 * ApiClient.
 */
package com.normetra.mobile.network.monitoring

import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.network.common.LocalDecodingFailureHandler
import com.normetra.mobile.network.httpclient.AuthInterceptor
import com.normetra.mobile.network.httpclient.EmptyBodyInterceptor
import com.normetra.mobile.network.httpclient.TokenAuthenticator
import com.normetra.mobile.network.retrofit.NormetraCallAdapterFactory
import com.normetra.mobile.network.retrofit.kotlinx_serialization_converter.KotlinSerializationConverterFactory
import com.normetra.openapi.monitoring.api.V1Api
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.openapitools.client.infrastructure.ApiClient
import org.openapitools.client.infrastructure.Serializer

fun createMonitoringRestClient(
    okHttpClient: OkHttpClient,
    authTokenProvider: AuthTokenProvider,
    url: HttpUrl,
    userAgent: String?,
    logTag: String?,
    decodingFailureHandler: DecodingFailureHandler = LocalDecodingFailureHandler()
): V1Api {
    // newBuilder leaves the passed client untouched, and interceptors run in the order added, so
    // AuthInterceptor sees each request before EmptyBodyInterceptor; OkHttp calls the
    // authenticator on 401 responses.
    val httpClient = okHttpClient.newBuilder()
        .addInterceptor(AuthInterceptor(authTokenProvider, userAgent))
        .authenticator(TokenAuthenticator(authTokenProvider))
        .addInterceptor(EmptyBodyInterceptor(logTag))

    // JSON decoding uses the generated Serializer's settings, and parse errors go to
    // decodingFailureHandler, which defaults to LocalDecodingFailureHandler.
    val converters = listOf(
        KotlinSerializationConverterFactory.create(
            Serializer.kotlinxSerializationJson,
            "application/json".toMediaType(),
            decodingFailureHandler
        )
    )

    // Controls how V1Api method return types are wrapped around calls.
    val adapterFactories = listOf(NormetraCallAdapterFactory())

    // The base URL is passed as its string form.
    return ApiClient(
        url.toString(),
        httpClient,
        callAdapterFactories = adapterFactories,
        converterFactories = converters
    )
        .createService(V1Api::class.java)
}

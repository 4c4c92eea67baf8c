/*
 * Builds a Retrofit service for the FaceApi endpoints on a copy of a shared OkHttpClient, leaving
 * the passed client unchanged. The copy gains an auth interceptor, a token authenticator and an
 * empty-body interceptor. It is then handed as a builder to ApiClient, which creates the service
 * with the Normetra call adapter and with query-enum and kotlinx JSON converters.
 */
@file:JvmName("LumenClientKt")

package com.normetra.mobile.network.lumen

import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.appcommunication.QueryEnumConverterFactory
import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.network.common.LocalDecodingFailureHandler
import com.normetra.mobile.network.httpclient.AuthInterceptor
import com.normetra.mobile.network.httpclient.EmptyBodyInterceptor
import com.normetra.mobile.network.httpclient.TokenAuthenticator
import com.normetra.mobile.network.retrofit.NormetraCallAdapterFactory
import com.normetra.mobile.network.retrofit.kotlinx_serialization_converter.KotlinSerializationConverterFactory
import com.normetra.openapi.lumen.api.FaceApi
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.openapitools.client.infrastructure.ApiClient
import org.openapitools.client.infrastructure.Serializer

/**
 * Interceptors run in the order they are added, so AuthInterceptor handles each request before
 * EmptyBodyInterceptor. OkHttp consults the authenticator only when a response challenges for
 * credentials, such as a 401. Each call that omits decodingFailureHandler gets its own new
 * LocalDecodingFailureHandler.
 */
fun createLumenClient(
    okHttpClient: OkHttpClient,
    authTokenProvider: AuthTokenProvider,
    url: HttpUrl,
    userAgent: String?,
    logTag: String?,
    decodingFailureHandler: DecodingFailureHandler = LocalDecodingFailureHandler(),
): FaceApi = okHttpClient
    .newBuilder()
    .addInterceptor(
        AuthInterceptor(
            authTokenProvider = authTokenProvider,
            userAgent = userAgent,
        )
    )
    .authenticator(
        TokenAuthenticator(
            authTokenProvider = authTokenProvider
        )
    )
    .addInterceptor(EmptyBodyInterceptor(logTag = logTag))
    .let { httpClientBuilder ->
        ApiClient(
            baseUrl = url.toString(),
            okHttpClientBuilder = httpClientBuilder,
            callAdapterFactories = listOf(NormetraCallAdapterFactory()),
            converterFactories = listOf(
                QueryEnumConverterFactory(),
                KotlinSerializationConverterFactory.create(
                    Serializer.kotlinxSerializationJson,
                    "application/json".toMediaType(),
                    decodingFailureHandler = decodingFailureHandler
                )
            )
        ).createService(FaceApi::class.java)
    }

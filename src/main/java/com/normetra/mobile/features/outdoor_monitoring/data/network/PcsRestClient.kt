/*
 * Builds the Retrofit implementation of SsPcsRestService from a caller-supplied OkHttp client and
 * base URL. createSsPcsRestClient is the module-internal entry point and only passes its arguments
 * on to createService. createService plugs a kotlinx JSON converter built from pcsJson, and a
 * NormetraCallAdapterFactory, into the Retrofit builder.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.network

import com.normetra.mobile.features.outdoor_monitoring.data.serialization.KotlinxIsoLocalDateTimeSerializer
import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.network.common.LocalDecodingFailureHandler
import com.normetra.mobile.network.retrofit.NormetraCallAdapterFactory
import com.normetra.mobile.network.retrofit.kotlinx_serialization_converter.KotlinSerializationConverterFactory

import java.time.LocalDateTime

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * When the caller gives no handler, a new LocalDecodingFailureHandler is created for each client.
 */
internal fun createSsPcsRestClient(
    okHttpClient: OkHttpClient,
    url: HttpUrl,
    decodingFailureHandler: DecodingFailureHandler = LocalDecodingFailureHandler()
): SsPcsRestService =
    createService(okHttpClient, url, decodingFailureHandler)

/**
 * Returns a new Json instance on every call. It accepts unquoted strings and unknown keys.
 * LocalDateTime fields marked contextual decode through KotlinxIsoLocalDateTimeSerializer.
 */
fun pcsJson() = Json {
    coerceInputValues = true // Use default parameters when invalid value passed
    isLenient = true
    ignoreUnknownKeys = true
    serializersModule = SerializersModule {
        contextual(LocalDateTime::class, KotlinxIsoLocalDateTimeSerializer)
    }
}

private fun createService(
    okHttpClient: OkHttpClient,
    url: HttpUrl,
    decodingFailureHandler: DecodingFailureHandler
): SsPcsRestService {
    // Retrofit's baseUrl throws if the url path does not end in a slash. The relative v2/... paths
    // in SsPcsRestService resolve against this base.
    val retrofitBuilder = Retrofit.Builder()
        .baseUrl(url)
        .addConverterFactory(
            KotlinSerializationConverterFactory.create(
                json = pcsJson(),
                contentType = "application/json; charset=utf-8".toMediaType(),
                decodingFailureHandler = decodingFailureHandler,
            )
        )
        .addCallAdapterFactory(
            NormetraCallAdapterFactory()
        ).client(okHttpClient)

    // Retrofit returns a proxy that turns each annotated interface call into an HTTP request.
    return retrofitBuilder
        .build()
        .create(SsPcsRestService::class.java)
}

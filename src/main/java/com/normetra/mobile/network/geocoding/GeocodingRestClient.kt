/*
 * Builds a Retrofit-backed GeocodingRestService from a caller-supplied OkHttp client, base URL and
 * API key. The client is copied and given API-key and empty-body interceptors. Retrofit then pairs
 * it with a lenient kotlinx JSON converter and the Normetra call adapter.
 */
package com.normetra.mobile.network.geocoding

import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.network.common.LocalDecodingFailureHandler
import com.normetra.mobile.network.httpclient.ApiKeyInterceptor
import com.normetra.mobile.network.httpclient.EmptyBodyInterceptor
import com.normetra.mobile.network.retrofit.NormetraCallAdapterFactory
import com.normetra.mobile.network.retrofit.kotlinx_serialization_converter.KotlinSerializationConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

public fun createGeocodingRestClient(
    okHttpClient: OkHttpClient,
    url: HttpUrl,
    apiKey: String,
    logTag: String?,
    decodingFailureHandler: DecodingFailureHandler = LocalDecodingFailureHandler(),
): GeocodingRestService {
    // newBuilder shares the caller's pool and dispatcher, but the added interceptors go only on
    // this copy. The passed client stays unchanged.
    val okHttp = okHttpClient.newBuilder()
        .addInterceptor(ApiKeyInterceptor(apiKey))
        .addInterceptor(EmptyBodyInterceptor(logTag))
        .build()

    val retrofit = Retrofit.Builder()
        .baseUrl(url)
        .addConverterFactory(
            KotlinSerializationConverterFactory.create(
                Json { ignoreUnknownKeys = true },
                contentType = "application/json".toMediaType(),
                decodingFailureHandler = decodingFailureHandler,
            ),
        )
        .addCallAdapterFactory(NormetraCallAdapterFactory())
        .client(okHttp)
        .build()

    // Retrofit builds a proxy that runs the interface's annotated calls.
    return retrofit.create(GeocodingRestService::class.java)
}

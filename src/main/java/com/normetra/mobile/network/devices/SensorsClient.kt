/*
 * Builds the SensorsApi client. sensorsGson supplies the JSON mapping. createSensorsClient derives
 * an OkHttp client from the caller's client, adding auth and empty-body handling, then joins it
 * with that Gson converter and the Normetra call adapter. One token provider serves both the
 * request interceptor and the authenticator.
 */
package com.normetra.mobile.network.devices

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.network.common.LocalDecodingFailureHandler
import com.normetra.mobile.network.data.typeadapter.registerSensorDataTypeAdapters
import com.normetra.mobile.network.httpclient.AuthInterceptor
import com.normetra.mobile.network.httpclient.EmptyBodyInterceptor
import com.normetra.mobile.network.httpclient.TokenAuthenticator
import com.normetra.mobile.network.retrofit.NormetraCallAdapterFactory
import com.normetra.mobile.network.retrofit.gson_converter.GsonConverterFactory
import com.normetra.openapi.sensor_data.api.SensorsApi
import java.time.OffsetDateTime
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Each call builds a new Gson, and the OffsetDateTime adapter is registered after the sensor data
 * adapters.
 */
fun sensorsGson(): Gson = GsonBuilder()
    .registerSensorDataTypeAdapters()
    .registerTypeAdapter(
        OffsetDateTime::class.java,
        OffsetDateTimeTypeAdapter()
    )
    .create()

fun createSensorsClient(
    okHttpClient: OkHttpClient,
    authTokenProvider: AuthTokenProvider,
    url: HttpUrl,
    userAgent: String?,
    logTag: String?,
    decodingFailureHandler: DecodingFailureHandler = LocalDecodingFailureHandler()
): SensorsApi {
    // newBuilder keeps the caller's connection pool and settings but leaves the caller's own
    // client without these additions; interceptors run in the order added, so AuthInterceptor runs
    // before EmptyBodyInterceptor.
    val client = okHttpClient.newBuilder()
        .addInterceptor(AuthInterceptor(authTokenProvider, userAgent))
        .authenticator(TokenAuthenticator(authTokenProvider))
        .addInterceptor(EmptyBodyInterceptor(logTag))
        .build()

    return Retrofit.Builder()
        .baseUrl(url)
        // This api uses the sensor-specific Gson configuration
        .addConverterFactory(
            GsonConverterFactory.create(
                sensorsGson(),
                decodingFailureHandler
            )
        )
        .addCallAdapterFactory(NormetraCallAdapterFactory())
        .client(client)
        .build()
        .create(SensorsApi::class.java)
}

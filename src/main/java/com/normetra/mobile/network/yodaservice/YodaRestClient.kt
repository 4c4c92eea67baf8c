/*
 * Builds the Retrofit implementation of NormeTraRestService for a given base URL.
 * createYodaRestClient copies the caller's OkHttp client and adds request authentication, token
 * refresh and an empty-body interceptor. It then gives Retrofit one converter factory that holds
 * both the Gson instance from yodaGson and the Json instance from yodaJson. Both builders are
 * public, so other code can decode the same payloads with the same settings.
 */
package com.normetra.mobile.network.yodaservice

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.apphubservice.responses.Version
import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.network.common.LocalDecodingFailureHandler
import com.normetra.mobile.network.common.MultiConverterFactory
import com.normetra.mobile.network.common.typeadapters.InstantTypeAdapter
import com.normetra.mobile.network.common.typeadapters.LocalTimeTypeAdapter
import com.normetra.mobile.network.common.typeadapters.VersionTypeAdapter
import com.normetra.mobile.network.data.typeadapter.registerSensorDataTypeAdapters
import com.normetra.mobile.network.httpclient.AuthInterceptor
import com.normetra.mobile.network.httpclient.EmptyBodyInterceptor
import com.normetra.mobile.network.httpclient.TokenAuthenticator
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.locationauthorization.typeadapters.AuthorizationRoleTypeAdapter
import com.normetra.mobile.network.retrofit.NormetraCallAdapterFactory
import com.normetra.mobile.network.yodaservice.common.AppFeatures
import com.normetra.mobile.network.yodaservice.common.LiveOutdoorMonitoring
import com.normetra.mobile.network.yodaservice.enums.CapabilityPlanType
import com.normetra.mobile.network.yodaservice.enums.OutdoorMonitoringAvailability
import com.normetra.mobile.network.yodaservice.responses.LocationSystem
import com.normetra.mobile.network.yodaservice.typeadapters.AppFeaturesTypeAdapter
import com.normetra.mobile.network.yodaservice.typeadapters.CapabilityPlanTypeAdapter
import com.normetra.mobile.network.yodaservice.typeadapters.LiveOutdoorMonitoringAdapter
import com.normetra.mobile.network.yodaservice.typeadapters.LocationSystemAdapter
import com.normetra.mobile.network.yodaservice.typeadapters.OutdoorMonitoringAvailabilityAdapter
import java.time.Instant
import java.time.LocalTime
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

public fun createYodaRestClient(
    okHttpClient: OkHttpClient,
    authTokenProvider: AuthTokenProvider,
    url: HttpUrl,
    userAgent: String?,
    logTag: String?,
    decodingFailureHandler: DecodingFailureHandler = LocalDecodingFailureHandler(),
): NormeTraRestService {
    // newBuilder leaves the passed client unchanged while sharing its pool and dispatcher.
    // Interceptors run in the order they are added, so AuthInterceptor handles each request before
    // EmptyBodyInterceptor does. OkHttp consults the authenticator only when a response demands
    // authentication, such as a 401.
    val client = okHttpClient.newBuilder()
        .addInterceptor(AuthInterceptor(authTokenProvider, userAgent))
        .authenticator(TokenAuthenticator(authTokenProvider))
        .addInterceptor(EmptyBodyInterceptor(logTag))
        .build()

    val gson = yodaGson()
    val json = yodaJson()
    // The converter factory and call adapter decide how every NormeTraRestService method decodes
    // bodies and returns results. Unless a handler is passed in, decoding failures go to a new
    // LocalDecodingFailureHandler created for this client.
    return Retrofit.Builder()
        .baseUrl(url)
        .addConverterFactory(MultiConverterFactory(gson, json, decodingFailureHandler))
        .addCallAdapterFactory(NormetraCallAdapterFactory())
        .client(client)
        .build()
        .create(NormeTraRestService::class.java)
}

/**
 * Returns a new Gson on each call. registerTypeAdapter binds each adapter to that exact class
 * only, not to its subclasses.
 */
public fun yodaGson(): Gson {
    val gsonBuilder = GsonBuilder()
        .registerTypeAdapter(LocationSystem::class.java, LocationSystemAdapter())
        .registerTypeAdapter(Instant::class.java, InstantTypeAdapter())
        .registerTypeAdapter(LocalTime::class.java, LocalTimeTypeAdapter())
        .registerTypeAdapter(Version::class.java, VersionTypeAdapter())
        .registerTypeAdapter(LiveOutdoorMonitoring::class.java, LiveOutdoorMonitoringAdapter())
        .registerTypeAdapter(OutdoorMonitoringAvailability::class.java, OutdoorMonitoringAvailabilityAdapter())
        .registerTypeAdapter(AppFeatures::class.java, AppFeaturesTypeAdapter())
        .registerTypeAdapter(CapabilityPlanType::class.java, CapabilityPlanTypeAdapter())
        .registerTypeAdapter(AuthorizationRole::class.java, AuthorizationRoleTypeAdapter())

    // The sensor data adapters are added last, on the same builder, before create fixes the
    // configuration.
    return gsonBuilder.registerSensorDataTypeAdapters()
        .create()
}

public fun yodaJson(): Json = Json {
    // An unknown enum value, or a null for a non-null property, decodes to the property's default
    // instead of failing.
    coerceInputValues = true
    // Accepts relaxed JSON, such as unquoted strings.
    isLenient = true
    // Extra fields sent by the server are skipped rather than rejected.
    ignoreUnknownKeys = true
}

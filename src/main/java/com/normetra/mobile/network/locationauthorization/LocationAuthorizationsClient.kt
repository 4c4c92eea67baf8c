/*
 * Builds a Retrofit implementation of LocationAuthorizationsService on top of an OkHttp client
 * that the caller supplies. The client is copied and extended with an auth interceptor fed by
 * authTokenProvider and userAgent, a token authenticator and an empty-body interceptor. It is then
 * paired with a Gson instance that has custom adapters for Instant and the two authorization
 * enums. locationAuthorizationsGson is public, so code outside the factory can build the same
 * Gson.
 */
package com.normetra.mobile.network.locationauthorization

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.network.common.LocalDecodingFailureHandler
import com.normetra.mobile.network.common.typeadapters.ISOInstantTypeAdapter
import com.normetra.mobile.network.httpclient.AuthInterceptor
import com.normetra.mobile.network.httpclient.EmptyBodyInterceptor
import com.normetra.mobile.network.httpclient.TokenAuthenticator
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.locationauthorization.common.AuthorizationStatus
import com.normetra.mobile.network.locationauthorization.typeadapters.AuthorizationRoleTypeAdapter
import com.normetra.mobile.network.locationauthorization.typeadapters.AuthorizationStatusTypeAdapter
import com.normetra.mobile.network.retrofit.NormetraCallAdapterFactory
import com.normetra.mobile.network.retrofit.gson_converter.GsonConverterFactory
import java.time.Instant
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * A single Gson both writes request bodies and reads responses, so these adapters replace Gson's
 * default handling of the three types wherever they appear.
 */
fun locationAuthorizationsGson(): Gson =
    GsonBuilder()
        .registerTypeAdapter(Instant::class.java, ISOInstantTypeAdapter())
        .registerTypeAdapter(AuthorizationRole::class.java, AuthorizationRoleTypeAdapter())
        .registerTypeAdapter(AuthorizationStatus::class.java, AuthorizationStatusTypeAdapter())
        .create()

/**
 * decodingFailureHandler defaults to a new LocalDecodingFailureHandler on every call and is handed
 * only to the Gson converter factory.
 */
fun createLocationAuthorizationsClient(
    okHttpClient: OkHttpClient,
    authTokenProvider: AuthTokenProvider,
    url: HttpUrl,
    userAgent: String?,
    logTag: String?,
    decodingFailureHandler: DecodingFailureHandler = LocalDecodingFailureHandler()
): LocationAuthorizationsService {
    // newBuilder leaves the caller's okHttpClient unchanged while sharing its connection pool and
    // dispatcher. Interceptors run in the order they were added, so AuthInterceptor sees each
    // request before EmptyBodyInterceptor. OkHttp consults the authenticator only after a 401
    // response.
    val clientWithAuthentication =
        okHttpClient.newBuilder()
            .addInterceptor(AuthInterceptor(authTokenProvider, userAgent))
            .authenticator(TokenAuthenticator(authTokenProvider))
            .addInterceptor(EmptyBodyInterceptor(logTag))
            .build()

    val gson = locationAuthorizationsGson()

    // url is the base for the service's relative paths, so Retrofit rejects it unless it ends in
    // "/". For example, base path /auth/ plus locations/42 resolves to /auth/locations/42.
    return Retrofit.Builder()
        .baseUrl(url)
        .addConverterFactory(GsonConverterFactory.create(gson, decodingFailureHandler))
        .addCallAdapterFactory(NormetraCallAdapterFactory())
        .client(clientWithAuthentication)
        .build()
        .create(LocationAuthorizationsService::class.java)
}
